/*
 * Handles a tap on a row in the left category column. When the adapter has a selection listener,
 * it passes the clicked view and the holder's current layout position to it; otherwise it does
 * nothing beyond the instrumentation enter and exit calls that wrap every tap.
 */
package com.sollalix.zhuishushenqi.ui.category.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class LeftItemClickListener implements View.OnClickListener {
    final CategoryLeftAdapter adapter;

    final CategoryLeftAdapter.LeftViewHolder holder;

    LeftItemClickListener(CategoryLeftAdapter adapter, CategoryLeftAdapter.LeftViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.selectionListener != null) {
            //项被点击了，获取项的位置，并且把项的位置和项的视图通过回调传递出去
            int pos = holder.getLayoutPosition();
            adapter.selectionListener.onItemClick(v, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
