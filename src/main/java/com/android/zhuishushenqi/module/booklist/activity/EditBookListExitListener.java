/*
 * Exit-confirmation callback: confirming finishes the edit activity, and cancelling leaves it
 * open.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class EditBookListExitListener implements MyAlertDialog.AlertDialogCallback {

    final EditBookListActivity activity;

    EditBookListExitListener(EditBookListActivity editBookListActivity) {
        this.activity = editBookListActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }

    /**
     * Left empty, so cancelling simply keeps the editor open.
     */
    @Override
    public void onCancel() {
    }

}
