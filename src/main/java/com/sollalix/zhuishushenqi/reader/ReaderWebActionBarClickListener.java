/*
 * Forwards each click on ReaderWebActionBar's views to its static handleClick with the clicked
 * view's id, wrapped in NBS and Sensors Data click instrumentation.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ReaderWebActionBarClickListener implements View.OnClickListener {
  final ReaderWebActionBar bar;

  ReaderWebActionBarClickListener(ReaderWebActionBar readerWebActionBar) {
    bar = readerWebActionBar;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The enter and exit calls bracket the handling so the NBS agent measures it.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    ReaderWebActionBar.handleClick(bar, view.getId());
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
