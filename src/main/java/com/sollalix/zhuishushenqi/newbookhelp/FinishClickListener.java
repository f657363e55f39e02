/*
 * Closes the question detail screen when the bound view is tapped, wrapped in the same enter and
 * exit click tracking the other listeners use.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FinishClickListener
  implements View.OnClickListener
{
  final NewBookHelpQuestionDetailActivity activity;

  FinishClickListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }
  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    // finish() runs between the enter and exit hooks, so the tap is still recorded while the
    // screen closes.
    NBSActionInstrumentation.onClickEventEnter(v, this);    this.activity.finish();SensorsDataAutoTrackHelper.trackViewOnClick(v);NBSActionInstrumentation.onClickEventExit();
  }
}
