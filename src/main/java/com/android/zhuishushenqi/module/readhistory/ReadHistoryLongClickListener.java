/*
 * Long-press handler for one read-history row. It forwards the press to the adapter listener's
 * onItemLongClick, passing the holder's current layout position and the row's record, between
 * instrumentation enter and exit calls.
 */
package com.android.zhuishushenqi.module.readhistory;

import android.view.View;

import com.android.zhuishushenqi.model.db.dbmodel.ReadHistoryInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ReadHistoryLongClickListener implements View.OnLongClickListener {
    final ReadHistoryInfo info;
    final ReadHistoryAdapter adapter;
    final ReadHistoryAdapter.ReadHistoryViewHolder holder;

    @Override
    public final boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        adapter.getMAdapterListener().onItemLongClick(holder.getLayoutPosition(), info);

        NBSActionInstrumentation.onLongClickEventExit();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    ReadHistoryLongClickListener(
            ReadHistoryAdapter adapter,
            ReadHistoryAdapter.ReadHistoryViewHolder holder,
            ReadHistoryInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }
}
