/*
 * Implements LoadCallback with one LoadingDialog that is created lazily and then reused by show
 * and showProgress. After dismiss drops the dialog, the next call builds a new one from the
 * context it is given.
 */
package com.android.zhuishushenqi.booklist2;

import android.content.Context;

import com.android.zhuishushenqi.base.callback.LoadCallback;
import com.sollalix.zhuishushenqi.ui.LoadingDialog;

public class DialogLoadCallback implements LoadCallback {

    private LoadingDialog dialog;

    @Override
    public void show(Context context, Runnable cancelAction) {
        // The context is used only when no dialog exists yet, so later calls keep the dialog built
        // from the first context.
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.show(cancelAction);
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The field is cleared even when no dialog existed, so dismiss can be called more than
        // once.
        dialog = null;
    }

    @Override
    public void showProgress(Context context, int progress) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.showProgress(progress);
    }
}
