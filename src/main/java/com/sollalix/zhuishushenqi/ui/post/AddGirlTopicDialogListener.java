/*
 * Dialog callback for the girl-topic screen: confirming closes AddGirlTopicActivity by calling
 * finish, and cancelling does nothing, so the screen stays open.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class AddGirlTopicDialogListener implements MyAlertDialog.AlertDialogCallback {

    final AddGirlTopicActivity activity;

    AddGirlTopicDialogListener(AddGirlTopicActivity addGirlTopicActivity) {
       this.activity=addGirlTopicActivity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
