/*
 * Sends a praise request for one comment. On success it updates the row in place and records a
 * statistics event. The shown count is raised by one from the comment's string count and the icon
 * is marked selected. A failure only shows a toast. The holder is the one the row had when bound,
 * so the update goes to that row's views.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.chaptercomment.ChapterCommentApi;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import app.info.AppInfoHolder;

import java.util.HashMap;

@NBSInstrumented
class PraiseClickListener implements View.OnClickListener {
    final ChapterCommentAdapter adapter;
    final ChapterCommentBean.ChapterInfo.CommentBean comment;
    final ChapterCommentAdapter.CommentViewHolder holder;

    PraiseClickListener(ChapterCommentAdapter adapter, ChapterCommentBean.ChapterInfo.CommentBean comment, ChapterCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Passes the comment's own chapter id, the comment id and the adapter's chapter id; the
        // result arrives through the callback, not from this call.
        ChapterCommentApi.praiseChapterComment(comment.getChapterid(), comment.getId(), adapter.chapterId, new ResultCallback() {
            @Override
            public void onError(Object result) {
                ToastUtil.showToast(adapter.activity, "点赞失败");
            }

            @Override
            public void onSuccess(Object result) {
                // A count that does not parse as an integer counts as 0, so "12" shows 13 and an
                // empty or non-numeric count shows 1.
                int praiseCount = 0;
                try {
                    praiseCount = Integer.parseInt(comment.getPraisecount());
                } catch (Exception e) {
                    // 点赞数无法解析时按 0 计
                }
                holder.praiseCountView.setText(
                        (praiseCount + 1) + "");
                holder.praiseImageView.setSelected(true);

                // 点赞事件统计
                ChapterCommentBean.ChapterInfo.CommentBean bean = comment;
                try {
                    String bookId = null;
                    String chapterId = null;
                    // The chapter id is split on underscore: "b1_c9" gives book b1 and chapter c9,
                    // and any other number of parts leaves both params null.
                    String[] strings = bean.getChapterid().split("_");
                    if (strings.length == 2) {
                        bookId = strings[0];
                        chapterId = strings[1];
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", bookId);
                    params.put("param2", chapterId);
                    // This count comes from getActualPraiseCount, not from the parsed string count
                    // shown above.
                    params.put("param3", String.valueOf(bean.getActualPraiseCount() + 1));
                    AppInfoHolder.getInstance().getContext();
                    AppHelper.recordEventWithParams("33003", AppHelper.buildEventId(), null, params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 神策SDK自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
