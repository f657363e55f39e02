/*
 * Confirm callback for leaving the review screen: it removes the locally saved review title and
 * description keys through UserPropertyHelper, then finishes AddReviewActivity; cancel keeps the
 * screen.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;

class AddReviewDialogListener implements MyAlertDialog.AlertDialogCallback {
    final AddReviewActivity activity;

    AddReviewDialogListener(AddReviewActivity activity2) {
        this.activity=activity2;
    }

    @Override
    public void onConfirm() {
        UserPropertyHelper.getInstance().remove("saveToLocalReviewTitle", "saveToLocalReviewDesc");
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
