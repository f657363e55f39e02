package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

import com.android.zhuishushenqi.widget.ProgressDialogHelper;

/**
 * Shows the loading dialog while a coin-task share's content (image, QR code) is fetched.
 * {@link DismissLoadingRunnable} hides it.
 */
class QrCodeLoadingRunnable implements Runnable {
    static ProgressDialogHelper dialog;

    final Activity activity;

    QrCodeLoadingRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new ProgressDialogHelper(activity, "加载中...");
        dialog.showDialog();
    }
}
