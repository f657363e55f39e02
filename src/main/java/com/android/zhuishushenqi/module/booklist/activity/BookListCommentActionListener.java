/*
 * Click handler for an entry in a comment's more-menu popup. It opens the reply input for the
 * stored comment id and content, then closes that popup. The network-timing and analytics calls
 * wrap this work so the click is recorded.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BookListCommentActionListener implements View.OnClickListener {

    final BookListCommentActivity activity;

    final String commentId;

    final String content;

    BookListCommentActionListener(BookListCommentActivity bookListCommentActivity, String commentId, String content) {
        this.activity = bookListCommentActivity;
        this.commentId = commentId;
        this.content = content;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BookListCommentActivity.showReplyInput(this.activity, this.commentId, this.content);
        // moreMenuPopup is read from the activity at click time and must be non-null here, unlike
        // in the key listener, which checks it first.
        this.activity.moreMenuPopup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
