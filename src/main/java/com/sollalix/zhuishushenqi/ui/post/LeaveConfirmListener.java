package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

/**
 * Confirming the leave dialog of the book help editor closes the keyboard and the screen; what
 * was typed is dropped. Cancel keeps editing.
 */
class LeaveConfirmListener implements MyAlertDialog.AlertDialogCallback {
    final AddBookHelpActivity activity;

    LeaveConfirmListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (activity.inputMethodManager.isActive()) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.descEdit.getWindowToken(), 0);
        }
        activity.finish();
    }
}
