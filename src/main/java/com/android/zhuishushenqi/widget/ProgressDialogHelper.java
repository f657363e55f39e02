/*
 * Wraps one ProgressDialog for an activity. showDialog creates it on first use with the stored
 * message, not cancelable; later calls re-show the same instance. dismissDialog closes and drops
 * it. The loading flag records whether the helper last showed or dismissed the dialog.
 */
package com.android.zhuishushenqi.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressDialogHelper {
    private Activity activity;
    private ProgressDialog dialog;
    private String message;

    private volatile boolean loading = false;

    public ProgressDialogHelper(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void dismissDialog() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // The dismiss call is skipped for a finishing or destroyed activity, but the reference and
        // flag are cleared either way.
        if (dialog != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        dialog = null;
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void releaseDialog(){
        // Drops the reference without dismissing the dialog or clearing loading.
        dialog = null;
    }

    public void showDialog() {
        DialogInterface.OnCancelListener onCancelListener = new NoOpCancelListener(this);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = ProgressDialog.show(activity, null, message, true, false, onCancelListener);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        loading = true;
    }
}
