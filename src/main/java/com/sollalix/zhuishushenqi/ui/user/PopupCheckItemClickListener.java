/*
 * Click handler for one row's popup in the consume-record list. It flips that row's expanded flag,
 * refreshes the list and closes the popup, between paired analytics enter and exit hooks.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class PopupCheckItemClickListener implements View.OnClickListener {
  final PayConsumeActivity.RecordAdapter adapter;
  /**
   * Fixed when the listener is built, so it must still index the same row in adapter.expanded when
   * the click arrives.
   */
  final int position;
  final PopupWindow popup;

  PopupCheckItemClickListener(PayConsumeActivity.RecordAdapter paramRecordAdapter, int paramInt, PopupWindow paramPopupWindow) {
    this.adapter = paramRecordAdapter;
    this.position = paramInt;
    this.popup = paramPopupWindow;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v,this);//插码
    // expanded is indexed by row position, so the position has to be within the array's bounds.
    adapter.expanded[position] = (!adapter.expanded[position]);
    // Redraws the rows so the toggled row shows or hides its details.
    adapter.notifyDataSetChanged();
    // Closes the popup whether the row was expanded or collapsed.
    popup.dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策自动埋点
    NBSActionInstrumentation.onClickEventExit();//插码
  }
}
