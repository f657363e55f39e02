/*
 * Opens the question detail screen for one book-help question with its id and answer count. The
 * source position id and direct path come from the supplied TagArgs instead of being fixed, so
 * each caller chooses how the open is attributed. QuestionItemClickListener, by contrast, always
 * sends "70". The start sits between the instrumentation enter/exit calls and is followed by click
 * tracking.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;

@NBSInstrumented
class QuestionDetailClickListener implements View.OnClickListener {
    final Activity activity;
    final NewBookHelpQuestionBean.QuestionsBean subject;
    /**
     * Must be non-null, because both getters are called on every click. Their results go in
     * unchanged, so a null from either one becomes a null extra.
     */
    final TagArgs sourceTracker;

    QuestionDetailClickListener(Activity activity,
                                NewBookHelpQuestionBean.QuestionsBean subject,
                                TagArgs sourceTracker) {
        this.activity = activity;
        this.subject = subject;
        this.sourceTracker = sourceTracker;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, ZssqBookHelpQuestionDetailActivity.class);
        intent.putExtra("questionId", subject.getId());
        intent.putExtra("answerCount", subject.getAnswerCount());
        // The getters run at click time, not at construction, so later changes to the TagArgs are
        // picked up.
        String id = sourceTracker.getPositionId();
        String directPath = sourceTracker.getDirectPath();
        intent.putExtra("extra_post_source_position_id", id);
        intent.putExtra("extra_post_source_direct_path", directPath);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();

    }
}
