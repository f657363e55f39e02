/*
 * Confirm callback for leaving the review rating screen: it removes the locally saved review title
 * and description keys through UserPropertyHelper, then finishes AddReviewRatingActivity; cancel
 * keeps the screen.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;

class AddReviewRatingDialogListener implements MyAlertDialog.AlertDialogCallback {
    final AddReviewRatingActivity activity;

    AddReviewRatingDialogListener(AddReviewRatingActivity activity2) {
        this.activity=activity2;
    }

    @Override
    public void onConfirm() {
        // Both keys are removed in one call, before finish.
        UserPropertyHelper.getInstance().remove("saveToLocalReviewTitle", "saveToLocalReviewDesc");
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
