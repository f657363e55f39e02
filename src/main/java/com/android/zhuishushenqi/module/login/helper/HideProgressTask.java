package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

class HideProgressTask implements Runnable {
    final Activity activity;

    HideProgressTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // dismiss is reached only when isShowing returns true for this activity.
        if (SVProgressHUD.isShowing(activity)) {
            SVProgressHUD.dismiss(activity);
        }
    }
}
