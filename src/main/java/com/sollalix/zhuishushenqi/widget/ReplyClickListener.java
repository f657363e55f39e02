/*
 * Handles a reply tap on a comment. It closes the item's popup and then, for a post whose category
 * is "bookAid" while AppHelper.hasAccount is true, replies directly through
 * CommentItemView.replyInternal. In every other case it starts a ReplyTask with the book id and
 * the comment id.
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
class ReplyClickListener implements View.OnClickListener {
    final CommentItemView view;
    final PostComment comment;
    ReplyClickListener(CommentItemView itemView, PostComment cmt) {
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

            // A null category makes equals throw here. The catch below prints it and no reply
            // starts.
            if (view.postActivity.getPostCategory().equals("bookAid") && AppHelper.hasAccount())
                CommentItemView.replyInternal(view, comment);
            else
                view.new ReplyTask(view.postActivity).start(new String[]{bookId, comment.get_id()});
        } catch (Exception e) {
            // Any exception is printed and swallowed so the click tracking and exit calls still
            // run.
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
