package com.sollalix.zhuishushenqi.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zhuishushenqi.R;

/**
 * A waiting dialog: a spinner while loading, or the percentage done of a longer job. It can be
 * cancelled only when the caller passes something to do on cancel.
 */
public class LoadingDialog {
    private final Context context;
    private final ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        this.dialog = new ProgressDialog(context);
        this.dialog.setCanceledOnTouchOutside(false);
    }

    public void show(final Runnable cancelAction) {
        this.dialog.setMessage(this.context.getString(R.string.loading));
        this.dialog.setCancelable(cancelAction != null);
        this.dialog.setOnCancelListener(cancelAction == null ? null : new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelAction.run();
            }
        });
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void showProgress(int progress) {
        this.dialog.setMessage(this.context.getString(R.string.loading) + " " + progress + "%");
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
