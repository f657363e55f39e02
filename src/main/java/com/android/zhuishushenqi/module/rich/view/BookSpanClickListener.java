/*
 * Forwards a click on a view to the held book span, so the span's own onClick decides what
 * happens, while the network and analytics agents record the click around that call.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;

@NBSInstrumented
class BookSpanClickListener implements View.OnClickListener {
  final ZssqBookSpan bookSpan;
  
  BookSpanClickListener(BookHelpDetailSpanView spanView, ZssqBookSpan span) {
    this.bookSpan = span;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The enter and exit calls bracket the span's handler, so the agent measures and tracks the
    // click around it.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    this.bookSpan.onClick(view);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
