/*
 * Dialog callback for the game-post screen: confirming closes AddGamePostActivity by calling
 * finish, and cancelling does nothing, so the screen stays open.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class AddGamePostDialogListener implements MyAlertDialog.AlertDialogCallback {

    final AddGamePostActivity activity;

    AddGamePostDialogListener(AddGamePostActivity addGamePostActivity) {
        this.activity=addGamePostActivity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
