/*
 * Click handler for one read-history row. It holds the adapter, the row's view holder and the
 * row's record, and it forwards each click to the adapter's listener together with the row
 * position. The click is wrapped in enter, track and exit instrumentation calls.
 */
package com.android.zhuishushenqi.module.readhistory;

import android.view.View;

import com.android.zhuishushenqi.model.db.dbmodel.ReadHistoryInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
final class ReadHistoryClickListener implements View.OnClickListener {
    final ReadHistoryInfo info;
    final ReadHistoryAdapter adapter;
    final ReadHistoryAdapter.ReadHistoryViewHolder holder;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The position is read when the click happens, not when the row was bound, so it follows
        // later inserts and removals.
        adapter.getMAdapterListener().onItemClick(holder.getLayoutPosition(), info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    ReadHistoryClickListener(
            ReadHistoryAdapter adapter,
            ReadHistoryAdapter.ReadHistoryViewHolder holder,
            ReadHistoryInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }
}
