/*
 * Single-method hook that CancelCallbackListener calls when a dialog is cancelled.
 */
package com.arcsoft.hpay100.ui;

public interface CancelCallback {
    void onCancel();
}
