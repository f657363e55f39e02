/*
 * Toggles one recommendation row's selection when its container is tapped, keeping the row flag,
 * the adapter's selectedBooks and its selectedMap in agreement.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.RecommendBook;

@NBSInstrumented
class RecommendItemClickListener implements View.OnClickListener {

    final RecommendBookAdapter adapter;
    final RecommendBookAdapter.ViewHolder holder;
    /**
     * Captured at bind time; the row is looked up in adapter.books by this index.
     */
    final int position;

    RecommendItemClickListener(RecommendBookAdapter recommendBookAdapter, RecommendBookAdapter.ViewHolder viewHolder, int i) {
        this.adapter = recommendBookAdapter;
        this.holder = viewHolder;
        this.position = i;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The new state is the inverse of the flag currently shown. For example, a selected row at
        // position 2 becomes deselected, is removed from selectedBooks and gets false in
        // selectedMap.
        adapter.checked = !holder.flagSelect.isSelected();
        if (adapter.checked) {
            holder.flagSelect.setSelected(true);
            adapter.selectedBooks.put(this.position, adapter.books.get(this.position));
        } else {
            holder.flagSelect.setSelected(false);
            adapter.selectedBooks.remove(this.position);
        }
        // Recorded so that a later rebind of this position restores the same flag.
        adapter.selectedMap.put(this.position, Boolean.valueOf(adapter.checked));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
