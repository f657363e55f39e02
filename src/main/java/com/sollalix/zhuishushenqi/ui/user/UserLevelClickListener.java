/*
 * Handles a click in UserVIPActivity: it reports a statistic, opens the new-user welfare page and
 * records an analytics event. All of this is bracketed by NBS click hooks, with a SensorsData
 * click record at the end.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.home.stat.StatReporter;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class UserLevelClickListener implements View.OnClickListener
{
  final UserVIPActivity activity;

  UserLevelClickListener(UserVIPActivity activity)
  {
    this.activity = activity;
  }

  @SensorsDataInstrumented
  public void onClick(View v)
  {
    // This enter hook pairs with the exit hook at the end of the method, so any early return added
    // between them must also call the exit hook.
    NBSActionInstrumentation.onClickEventEnter(v,this);
    // paramValue is static, so the value set here stays set for any later report.
    StatReporter.paramValue = "5";
    StatReporter.report();
    NewUserWelfareManager.openWelfarePage(this.activity, -99, false, null, -1, -1);
    // An empty parameter map is sent with the event.
    Map event = new HashMap();
    AppHelper.recordEventWithParams("741", AppHelper.buildEventId(), "74", event);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
