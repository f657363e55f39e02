/*
 * Handles a reply-to tap, which targets the comment this comment replied to. After closing the
 * popup, it starts InternalReplyToTask with that id for a "bookAid" post when an account exists;
 * otherwise it starts ReplyToTask with the book id and that id. In both cases it then reports the
 * action done.
 */
package com.sollalix.zhuishushenqi.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class ReplyToClickListener implements View.OnClickListener {
    final CommentItemView view;
    final PostComment comment;
    ReplyToClickListener(CommentItemView itemView, PostComment cmt) {
        this.view = itemView;
        this.comment = cmt;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            view.popupWindow.dismiss();
            final String bookId = view.postActivity.getBookId();
            // If getReplyTo returns null, this line throws before any task starts. The catch
            // prints the error and onCommentActionDone is skipped.
            final String internalReplyToId = comment.getReplyTo().get_id();

            if (view.postActivity.getPostCategory().equals("bookAid") && AppHelper.hasAccount())
                view.new InternalReplyToTask(view.postActivity).start(new String[]{internalReplyToId});
            else
                view.new ReplyToTask(view.postActivity).start(new String[]{bookId, internalReplyToId});
            // Runs in both branches once the task has been started.
            view.postActivity.onCommentActionDone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
