/*
 * Handles item clicks on PayVoucherFragment's voucher list, wrapping the work in analytics hooks
 * that open on entry and close on exit, with the list-click tracking call just before the exit
 * hook.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ListItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * Holds the owning fragment, despite the field name, and is read for its vouchers list.
   */
  final PayVoucherFragment adapter;

  ListItemClickListener(PayVoucherFragment fragment) {
    this.adapter = fragment;
  }

  @Override
  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    NBSActionInstrumentation.onItemClickEnter(view,position,this);
    // A non-negative position only reads the list size; no item action is taken here.
    if (position >= 0) {
      adapter.vouchers.size();
    }
    SensorsDataAutoTrackHelper.trackListView(adapterView,view,position);
    NBSActionInstrumentation.onItemClickExit();
  }
}
