package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ListItemClickListener implements AdapterView.OnItemClickListener {
  final PayVoucherFragment adapter;

  ListItemClickListener(PayVoucherFragment paramPayVoucherFragment) {
    this.adapter = paramPayVoucherFragment;
  }

  @Override
  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong) {
    // The enter and exit instrumentation calls must stay paired on every path. Any added handling
    // belongs between them, including early returns.
    NBSActionInstrumentation.onItemClickEnter(paramView,paramInt,this);
    if (paramInt >= 0) {
      adapter.vouchers.size();
    }
    SensorsDataAutoTrackHelper.trackListView(adapterView,paramView,paramInt);
    NBSActionInstrumentation.onItemClickExit();
  }
}
