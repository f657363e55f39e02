/*
 * Refresh button handler: switches to the newest tab, clears the paging cursors of both the newest
 * and trend orderings, and puts the answer list into its refreshing state.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class RefreshClickListener implements View.OnClickListener {
   final NewBookHelpQuestionDetailActivity activity;
   RefreshClickListener(NewBookHelpQuestionDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      NewBookHelpQuestionDetailActivity.selectNewestTab(activity);
      // Both cursors are cleared before setRefreshing, so that neither ordering continues from a
      // position fetched before the refresh.
      this.activity.newestCursor = "";
      this.activity.trendCursor = "";
      this.activity.answerList.setRefreshing();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
   }
}
