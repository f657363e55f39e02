/*
 * Handles a tap on a comment's avatar by handing the comment author's user id and nickname to the
 * CommentAdapter's listener. CommentAdapter creates one of these for each bound row.
 */
package com.android.zhuishushenqi.booklist.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookList.BookListCommentModel.DataBean;

@NBSInstrumented
class AuthorClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final DataBean comment;

    AuthorClickListener(CommentAdapter commentAdapter, DataBean dataBean) {
        this.adapter = commentAdapter;
        this.comment = dataBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit tracking calls bracket the handler body. The listener is optional, so
        // with a null listener the tap only goes through the tracking calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.adapter.listener != null) {
            this.adapter.listener.onAuthorClick(this.comment.getUserId(), this.comment.getNickname());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
