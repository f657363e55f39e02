/*
 * Opens the shared more-actions popup for one comment row, anchored at that row's more button, and
 * records the click.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;

@NBSInstrumented
class MoreButtonClickListener implements View.OnClickListener {
    final ChapterCommentAdapter adapter;
    final ChapterCommentAdapter.CommentViewHolder holder;
    final ChapterCommentBean.ChapterInfo.CommentBean comment;

    MoreButtonClickListener(ChapterCommentAdapter adapter, ChapterCommentAdapter.CommentViewHolder holder, ChapterCommentBean.ChapterInfo.CommentBean comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The anchor is read from the holder at click time; bindItem sets this listener on that
        // same button, so it matches v. The comment passed here is the one the popup's report
        // entry will act on.
        ChapterCommentAdapter.showMorePopup(adapter, holder.moreImageView, comment);
        // 神策SDK自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
