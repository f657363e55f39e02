/*
 * Handles a tap on a chapter row. It drops taps that come within 100 ms of the last accepted one.
 * Otherwise, while holding the adapter's lock, it records the tapped position and batch in the
 * adapter and its buyHelper, asks the activity for that batch's price and redraws the list.
 * Instrumentation enter and exit calls surround every path.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BatchResponse;

@NBSInstrumented
class ChapterItemClickListener implements View.OnClickListener {

    final ChapterAdapter adapter;
    final ChapterAdapter.ChapterViewHolder holder;
    final ChapterItem item;

    ChapterItemClickListener(ChapterAdapter adapter, ChapterAdapter.ChapterViewHolder holder, ChapterItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // Both this debounce return and the finally block issue the exit calls, so every path
        // closes the enter call made above.
        if (adapter.lastClickTime > 0 && System.currentTimeMillis() - adapter.lastClickTime < 100) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        adapter.lastClickTime = System.currentTimeMillis();

        try {
            synchronized (adapter) {
                if (adapter.listener == null || adapter.buyHelper == null) {
                    LogUtil.debug("ReaderChapterAdapter", "mChapterItemClick or mDataHelper == null");
                    return;
                }
                // Position and item are written to both the adapter and buyHelper so that they
                // agree before the price request.
                adapter.buyHelper.selectedPosition = adapter.selectedPosition = holder.getAdapterPosition();
                // The item must be a BatchResponse.Batch and the listener a ReaderBuyActivity, or
                // these casts throw.
                adapter.buyHelper.selectedBatch = (BatchResponse.Batch) item;
                ((ReaderBuyActivity) adapter.listener).requestPrice(holder.getAdapterPosition());
                adapter.notifyDataSetChanged();
                LogUtil.debug("ReaderChapterAdapter", "mChapterItemClick" + adapter.selectedPosition);
            }
        } finally {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
