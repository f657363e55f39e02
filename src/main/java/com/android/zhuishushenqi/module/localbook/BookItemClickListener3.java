/*
 * Click handler for a third view of a book row; it opens the row's book through
 * FolderAdapter.openBook, bracketed by the instrumentation enter and exit calls.
 */
package com.android.zhuishushenqi.module.localbook;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BookItemClickListener3 implements View.OnClickListener {

    final FolderAdapter adapter;
    final TxtFileWrapper wrapper;
    final FolderAdapter.BookViewHolder holder;

    BookItemClickListener3(FolderAdapter adapter, TxtFileWrapper wrapper, FolderAdapter.BookViewHolder holder) {
        this.adapter = adapter;
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter position is looked up when the click happens and the context comes from the
        // clicked view; neither is stored in the listener.
        FolderAdapter.openBook(this.adapter, view.getContext(), wrapper, holder.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
