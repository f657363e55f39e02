/*
 * Callback contract with one method for a failed outcome and one for a successful outcome.
 */
package com.android.zhuishushenqi.readtime.callback;

public interface ReadTimeCallback {
    void onFailure();

    void onSuccess();
}
