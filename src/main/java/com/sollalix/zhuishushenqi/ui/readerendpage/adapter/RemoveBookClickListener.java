/*
 * Handles a click on a related book's remove button. It reports the click to the adapter's
 * OnBookClickListener with source 3 and the position and book captured at bind time. Unlike
 * AddBookClickListener, it leaves the button's text and background as they are, so the row shows a
 * change only after it is bound again.
 */
package com.sollalix.zhuishushenqi.ui.readerendpage.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookSummary;

@NBSInstrumented
class RemoveBookClickListener implements View.OnClickListener {
    final RelatedBookAdapter adapter;
    final RelatedBookAdapter.BookViewHolder holder;
    final int position;
    final BookSummary summary;

    RemoveBookClickListener(RelatedBookAdapter adapter, RelatedBookAdapter.BookViewHolder holder, int position, BookSummary summary) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.summary = summary;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set, the click does nothing beyond the tracking calls.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.holder.button, this.position, 3, this.summary);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
