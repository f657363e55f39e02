package com.android.zhuishushenqi.module.login.helper;

import android.app.Activity;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

/**
 * Runnable that passes the "登录中..." text and activity to SVProgressHUD.showWithStatus.
 */
class ShowLoginProgressTask implements Runnable {
    final Activity activity;

    ShowLoginProgressTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SVProgressHUD.showWithStatus(activity, "登录中...");
    }
}
