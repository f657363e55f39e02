/*
 * Alert-dialog callback for ZssqBookHelpAddAnswerActivity: confirming hides the keyboard and then
 * finishes the activity, while cancelling does nothing.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class AddAnswerDialogListener implements MyAlertDialog.AlertDialogCallback {
    final ZssqBookHelpAddAnswerActivity activity;

    AddAnswerDialogListener(final ZssqBookHelpAddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The keyboard is hidden while the activity is still running, before finish is requested.
        this.activity.hideKeyboard();
        this.activity.finish();
    }
}
