/*
 * Opens the answer detail screen for one row of AnswerListAdapter, using the adapter's context to
 * start it. The intent carries the answer id, its comment count, the fixed source position "70"
 * and the source path. After the start, the open is reported to CommunityHelper, and the click is
 * tracked inside the instrumentation enter/exit pair.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.community.BookHelpAnswerModel;
import com.ss.android.socialbase.appdownloader.CommunityHelper;

@NBSInstrumented
class AnswerItemClickListener implements View.OnClickListener {
    /**
     * Only the adapter's context is read, at click time. startActivity is called on it without
     * FLAG_ACTIVITY_NEW_TASK, so it is expected to be an Activity context.
     */
    final AnswerListAdapter subject;
    final BookHelpAnswerModel.Answer answer;

    AnswerItemClickListener(AnswerListAdapter subject, BookHelpAnswerModel.Answer answer) {
        this.subject = subject;
        this.answer = answer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent =
                new Intent(subject.context, ZssqBookHelpAnswerDetailActivity.class);
        intent.putExtra("answerId", answer.id);
        intent.putExtra("answerCount", answer.commentCount);
        // The source values "70" and "我的$_$书荒提问" are the same ones QuestionItemClickListener and
        // BookHelpWaitCheckAdapter send.
        intent.putExtra("extra_post_source_position_id",
                "70");
        intent.putExtra("extra_post_source_direct_path",
                "我的$_$书荒提问");
        subject.context.startActivity(intent);
        CommunityHelper.reportAnswerOpened(answer.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
