/*
 * Handles the delete action on a comment. It closes the comment item's popup, asks the post
 * activity to delete the comment by its id, and then reports the action as done, with analytics
 * calls around the work.
 */
package com.sollalix.zhuishushenqi.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.PostComment;

@NBSInstrumented
class DeleteCommentClickListener implements View.OnClickListener {
    final CommentItemView view;
    final PostComment comment;

    DeleteCommentClickListener(CommentItemView itemView, PostComment cmt) {
        this.view = itemView;
        this.comment = cmt;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            view.popupWindow.dismiss();
            view.postActivity.deleteComment(comment.get_id());
            view.postActivity.onCommentActionDone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
