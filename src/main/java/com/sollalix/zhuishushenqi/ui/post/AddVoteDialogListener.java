/*
 * Dialog callback for AddVoteActivity: confirming closes the activity through finish(), while
 * cancelling does nothing and leaves it open.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class AddVoteDialogListener implements MyAlertDialog.AlertDialogCallback {
    final AddVoteActivity activity;

    AddVoteDialogListener(AddVoteActivity addVoteActivity) {
        this.activity = addVoteActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
