/*
 * Handles a click on a related book's add button. It switches that button to the remove text and
 * the disabled background at once, then reports the click to the adapter's OnBookClickListener
 * with source 2 and the position and book captured at bind time.
 */
package com.sollalix.zhuishushenqi.ui.readerendpage.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.zhuishushenqi.R;

@NBSInstrumented
class AddBookClickListener implements View.OnClickListener {
    final RelatedBookAdapter adapter;
    final RelatedBookAdapter.BookViewHolder holder;
    final int position;
    final BookSummary summary;

    AddBookClickListener(RelatedBookAdapter adapter, RelatedBookAdapter.BookViewHolder holder, int position, BookSummary summary) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.summary = summary;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the look changes here. The button keeps this listener until the adapter binds the
        // row again.
        this.holder.button.setText(this.adapter.context.getString(R.string.book_info_remove_book));
        this.holder.button.setBackgroundResource(R.drawable.bg_reader_end_page_book_button_disable);
        // No callback is made when no listener is set, but the button has already changed.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.holder.button, this.position, 2, this.summary);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
