/*
 * Handles a tap on a whole comment row by calling the adapter listener's onReply with the tapped
 * view, the comment's _id and its author's nickname.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel.DataBean;

@NBSInstrumented
class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final DataBean comment;

    ReplyClickListener(CommentAdapter commentAdapter, DataBean dataBean) {
        this.adapter = commentAdapter;
        this.comment = dataBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without a listener, the tap only goes through the tracking calls.
        if (this.adapter.listener != null) {
            this.adapter.listener.onReply(view, this.comment.get_id(), this.comment.getNickname());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
