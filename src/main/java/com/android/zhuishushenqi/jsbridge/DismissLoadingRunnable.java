package com.android.zhuishushenqi.jsbridge;

import android.app.Activity;

/**
 * Hides the loading dialog {@link QrCodeLoadingRunnable} showed.
 */
class DismissLoadingRunnable implements Runnable {
    final Activity activity;

    DismissLoadingRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (QrCodeLoadingRunnable.dialog != null) {
            QrCodeLoadingRunnable.dialog.dismissDialog();
            QrCodeLoadingRunnable.dialog = null;
        }
    }
}
