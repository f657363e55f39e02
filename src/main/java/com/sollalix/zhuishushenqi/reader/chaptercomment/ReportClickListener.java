/*
 * Handles the report entry of the more-actions popup. It shows a report dialog listing the reasons
 * from a string array and, when one is chosen, reports the comment with that reason's 1-based
 * number. The popup is dismissed once the dialog is up.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.chaptercomment.ChapterCommentApi;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.zhuishushenqi.R;

@NBSInstrumented
class ReportClickListener implements View.OnClickListener {
    final ChapterCommentAdapter adapter;
    final ChapterCommentBean.ChapterInfo.CommentBean comment;

    ReportClickListener(ChapterCommentAdapter adapter, ChapterCommentBean.ChapterInfo.CommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            String[] TYPE = adapter.activity.getResources().getStringArray(R.array.chapter_comment_detail_report);
            ReportDialogBuilder builder = new ReportDialogBuilder(adapter.activity, "举报",
                    TYPE, -1, new ReportDialogBuilder.OnReportListener() {
                @Override
                public void onReport(View view, int which) {
                    // which is the 0-based index into the reasons array, so the first reason is
                    // sent as 1.
                    ChapterCommentApi.reportChapterComment(comment, which + 1);
                }
            });
            Dialog dlg = builder.createDialog();

            dlg.show();

            // showMorePopup creates morePopup before it attaches this listener, so the field is
            // set here.
            adapter.morePopup.dismiss();
        } catch (Exception e) {
            // Any failure is logged and the click is still tracked below.
            e.printStackTrace();
        }
        // 神策SDK自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

}
