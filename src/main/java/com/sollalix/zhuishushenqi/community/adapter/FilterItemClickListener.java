/*
 * Posts one row's filter choice on the shared event bus when that row is tapped. The event is
 * built through the adapter from the position stored at bind time; each rebind installs a new
 * listener with the current position. Monitoring enter and exit hooks bracket the post so the tap
 * is tracked around it.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;

@NBSInstrumented
class FilterItemClickListener implements View.OnClickListener {
    final CommunityFilterAdapter adapter;
    final int position;

    FilterItemClickListener(CommunityFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        BusHolder.getBus().post(this.adapter.createFilterEvent(this.position));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
