/*
 * Confirm callback for the review-content dialog that publishes the review. On confirm it gathers
 * the trimmed recommendation and comment texts, plus the book id and rating, from
 * AddReviewContentActivity and starts its PublishTask; cancel does nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;
import com.zhuishushenqi.R;

import app.util.AppUtils;

class AddReviewContentDialogListener implements MyAlertDialog.AlertDialogCallback {
    final AddReviewContentActivity activity;
    final String content;

    AddReviewContentDialogListener(AddReviewContentActivity addReviewContentActivity, String reviewContent) {
        this.activity=addReviewContentActivity;
        this.content=reviewContent;
    }

    @Override
    public void onConfirm() {
        String recommendText = AppUtils.getTrimmedText(activity.recommendInput);
        String commentText = AppUtils.getTrimmedText(activity.commentInput);
        AddReviewContentActivity addReviewContentActivity = activity;
        // Arguments go in the order content, book id, recommendation, comment, rating, with the
        // rating turned into text by String.valueOf.
        addReviewContentActivity.new PublishTask(activity, R.string.post_publish_loading).start(this.content, activity.bookId, recommendText, commentText, String.valueOf(activity.rating));
    }

    @Override
    public void onCancel() {
    }
}
