/*
 * Opens the detail screen for a question's best answer when its row is tapped. It passes the
 * answer id, the question's answer count, and the adapter's source position and tag. These let the
 * detail screen attribute where it was opened from. Taps that arrive while the first-page activity
 * reports the user is scrolling are ignored. After starting the screen, it reports the opened
 * answer id.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class BestAnswerClickListener implements View.OnClickListener {
    final BookHelpQuestionItem adapter;
    final NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswer;
    final NewBookHelpQuestionBean.QuestionsBean question;

    BestAnswerClickListener(BookHelpQuestionItem adapter, NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswer, NewBookHelpQuestionBean.QuestionsBean question) {
        this.adapter = adapter;
        this.bestAnswer = bestAnswer;
        this.question = question;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A tap that ends a scroll is not treated as a click; tracking and the instrumentation
        // exit still run before the early return, so enter and exit calls stay paired.
        if (adapter.context instanceof NewBookHelpFirstPageActivity2 && ((NewBookHelpFirstPageActivity2) adapter.context).userScrolling) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = new Intent(adapter.context, NewBookHelpAnswerDetailActivity.class);
        // These extra keys must match what the detail screen reads; answerCount is the question's
        // count of answers, not a value from the best answer.
        intent.putExtra("answerId", bestAnswer.getId());
        intent.putExtra("answerCount", question.getAnswerCount());
        String sourcePositionId = adapter.sourcePosition;
        String sourceDirectPath = adapter.sourceTag;
        intent.putExtra("extra_post_source_position_id", sourcePositionId);
        intent.putExtra("extra_post_source_direct_path", sourceDirectPath);
        adapter.context.startActivity(intent);
        CommunityHelper.reportAnswerOpened(bestAnswer.getId());
        switch (adapter.position) {
            case 0: {
                Context context = adapter.context;
                int index = AppConstants.flag;
                break;
            }
            case 1: {
                Context context = adapter.context;
                int index = AppConstants.flag;
                break;
            }
            case 3: {
                Context context = adapter.context;
                int index = AppConstants.flag;
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
