package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import com.android.zhuishushenqi.widget.ProgressDialogHelper;

/**
 * Shows the deletion progress dialog on the activity. It builds the dialog once, with a "deleting"
 * message, and stores it in the activity so hideLoading and onDestroy can reach the same instance.
 */
class ShowProgressRunnable implements Runnable {
    final BookShelfBatchProcessActivity activity;
    final boolean showLoading;

    ShowProgressRunnable(BookShelfBatchProcessActivity outer, boolean showLoading) {
        this.activity = outer;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialogHelper(activity, "删除操作中...");
        }

        activity.progressDialog.showDialog();
    }
}
