package com.android.zhuishushenqi.module.rich.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;

/**
 * Forwards a click to the book span, bracketed by the analytics enter and exit calls.
 */
@NBSInstrumented
class BookSpanClickListener implements View.OnClickListener {
  final ZssqBookSpan bookSpan;
  
  BookSpanClickListener(BookHelpDetailSpanView paramBookHelpDetailSpanView, ZssqBookSpan paramZssqBookSpan) {
    this.bookSpan = paramZssqBookSpan;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View paramView) {
    NBSActionInstrumentation.onClickEventEnter(paramView, this);
    // If this call throws, the exit calls below are skipped.
    this.bookSpan.onClick(paramView);
    SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
    NBSActionInstrumentation.onClickEventExit();
  }
}
