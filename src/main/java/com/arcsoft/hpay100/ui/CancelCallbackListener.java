/*
 * Turns a dialog cancel event into a call on a CancelCallback and does nothing when the callback
 * is null.
 */
package com.arcsoft.hpay100.ui;

import android.content.DialogInterface;

class CancelCallbackListener implements DialogInterface.OnCancelListener {
    private final CancelCallback callback;

    CancelCallbackListener(CancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
