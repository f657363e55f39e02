package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

/**
 * Runs when the user confirms leaving the answer editor: the keyboard is hidden and the editor
 * closes. Cancel keeps it open.
 */
class LeaveEditDialogListener implements MyAlertDialog.AlertDialogCallback {
    final AddAnswerActivity activity;

    LeaveEditDialogListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (activity.inputMethodManager.isActive()) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.answerEditText.getWindowToken(), 0);
        }
        activity.finish();
    }
}
