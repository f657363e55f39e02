/*
 * Click handler that resets a question detail screen's answer list. It selects the trend tab,
 * clears both the newest and trend paging cursors, and then puts the list into refreshing state.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class QuestionRefreshListener implements View.OnClickListener {
   final NewBookHelpQuestionDetailActivity activity;

   QuestionRefreshListener(NewBookHelpQuestionDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      int flag = AppConstants.flag;
      NewBookHelpQuestionDetailActivity.selectTrendTab(this.activity);
      // Both cursors are cleared, not only trend, so neither sort keeps an old paging position
      // after the reset.
      this.activity.newestCursor = "";
      this.activity.trendCursor = "";
      // Runs after the cursors are emptied, so any load it triggers sees the cleared cursors.
      this.activity.answerList.setRefreshing();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
   }
}
