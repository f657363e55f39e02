/*
 * Handles a tap on a QuestionListAdapter row. It opens the question detail with the id, the answer
 * count and the fixed source extras, then reports the open to CommunityHelper with a label chosen
 * from the adapter's tabType. Everything sits inside the instrumentation enter/exit pair.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.community.BookHelpQuestionModel;
import com.ss.android.socialbase.appdownloader.CommunityHelper;

@NBSInstrumented
class QuestionItemClickListener implements View.OnClickListener {
    /**
     * The adapter's context and tabType are read when the click happens, not when the listener is
     * built.
     */
    final QuestionListAdapter subject;
    final BookHelpQuestionModel.Question question;

    QuestionItemClickListener(QuestionListAdapter subject, BookHelpQuestionModel.Question q) {
        this.subject = subject;
        this.question = q;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent =
                new Intent(subject.context, ZssqBookHelpQuestionDetailActivity.class);
        intent.putExtra("questionId", question.id);
        intent.putExtra("answerCount", question.answerCount);
        intent.putExtra("extra_post_source_position_id",
                "70");
        intent.putExtra("extra_post_source_direct_path", "我的$_$书荒提问");
        subject.context.startActivity(intent);
        // tabType 0 gives "提问", and any other value, such as 1, gives "关注". QuestionListAdapter
        // uses the same rule to pick its title prefix.
        String type = subject.tabType == 0 ? "提问": "关注";
        CommunityHelper.reportQuestionOpened(question.id, type, "70");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
