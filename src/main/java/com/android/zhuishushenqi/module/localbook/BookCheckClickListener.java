/*
 * Click handler for a book row's check control: it flips the row's selection flag, redraws that
 * row and tells the adapter's selection listener, all between the instrumentation enter and exit
 * calls.
 */
package com.android.zhuishushenqi.module.localbook;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BookCheckClickListener implements View.OnClickListener {
    final FolderAdapter adapter;
    final TxtFileWrapper wrapper;
    final FolderAdapter.BookViewHolder holder;

    BookCheckClickListener(FolderAdapter adapter, TxtFileWrapper wrapper, FolderAdapter.BookViewHolder holder) {
        this.adapter = adapter;
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Toggles the flag on the shared wrapper, so the adapter reads the new state when it
        // rebinds the row.
        wrapper.setSelected(! wrapper.isSelected());
        adapter.notifyItemChanged(holder.getAdapterPosition());

        // The selection listener is optional, so the callback runs only when one is set.
        if (this.adapter.listener != null) {
            this.adapter.listener.onSelectionChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
