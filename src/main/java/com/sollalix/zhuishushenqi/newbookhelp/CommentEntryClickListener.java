/*
 * Click handler that opens the more-actions menu of the question detail screen through its static
 * showMoreMenu helper. It uses the same NBS enter/exit bracket and Sensors click tracking as the
 * other listeners.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CommentEntryClickListener implements View.OnClickListener {
   final NewBookHelpQuestionDetailActivity activity;
   CommentEntryClickListener(NewBookHelpQuestionDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      NewBookHelpQuestionDetailActivity.showMoreMenu(activity);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
   }
}
