/*
 * Click handler for the question detail page. It switches the answer list to the newest tab via
 * selectNewestTab, then starts a pull-refresh on answerList, and records the click with NBS and
 * Sensors tracking.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class QuestionDetailReloadListener implements View.OnClickListener {
    final NewBookHelpQuestionDetailActivity activity;

    QuestionDetailReloadListener(NewBookHelpQuestionDetailActivity newBookHelpQuestionDetailActivity) {
        activity = newBookHelpQuestionDetailActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int currentMode = AppConstants.flag;
        NewBookHelpQuestionDetailActivity.selectNewestTab(activity);
        activity.answerList.setRefreshing();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
