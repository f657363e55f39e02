/*
 * Listener for the article SDK's init call made by RewardShareManager.share; it closes the loading
 * dialog on either outcome and, on success, opens the article list and marks the manager so later
 * shares skip init.
 */
package com.android.zhuishushenqi.h5.reward;

import android.app.Activity;
import android.app.ProgressDialog;

import com.sollalix.zhuishushenqi.util.ToastUtil;

class RewardShareCallback implements com.zenreren.articlesdk.callback.InitListener {

    final RewardShareManager manager;

    final ProgressDialog dialog;

    final Activity activity;

    RewardShareCallback(RewardShareManager manager, ProgressDialog progressDialog, Activity activity) {
        this.manager = manager;
        this.dialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Because of the isShowing check, a dialog the user has already cancelled leaves the list
        // unopened and shareEnabled unchanged.
        if (com.zenreren.articlesdk.api.ArticleSdk.getInstance().isInitialized() && dialog.isShowing()) {
            com.zenreren.articlesdk.api.ArticleSdk.getInstance().openArticleList(activity);
            dialog.dismiss();
            manager.shareEnabled = false;
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.showToast(msg);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
