/*
 * Dialog callback that, on confirm, asks the item's post activity to reply to the comment's
 * replied info at the item's reply anchor; cancel does nothing.
 */
package com.sollalix.zhuishushenqi.widget;

import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;

class ReplyDialogListener implements MyAlertDialog.AlertDialogCallback {
    final CommentItemView view;
    final PostComment comment;
    ReplyDialogListener(CommentItemView itemView, PostComment cmt) {
        this.view = itemView;
        this.comment = cmt;
    }

    @Override
    public void onConfirm() {
        // With no post activity, confirming does nothing.
        if (view.postActivity != null) {
            view.postActivity.replyComment(comment.toRepliedInfo(), view.replyAnchor);
        }
    }

    @Override
    public void onCancel() {

    }
}
