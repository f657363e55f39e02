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
        // SVProgressHUD.d is reached only when SVProgressHUD.h returns true for this activity.
        if (SVProgressHUD.h(activity)) {
            SVProgressHUD.d(activity);
        }
    }
}
