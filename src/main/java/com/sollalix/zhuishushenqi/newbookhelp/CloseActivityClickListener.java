/*
 * When the bound view is clicked, finishes the AddBookActivity it holds, with the NBS enter/exit
 * calls and a Sensors Data click report around that call.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CloseActivityClickListener implements View.OnClickListener {
  final AddBookActivity activity;

  CloseActivityClickListener(AddBookActivity activity) {
    this.activity = activity;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // finish() only schedules the teardown, so the tracking calls below still run for this click.
    activity.finish();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
