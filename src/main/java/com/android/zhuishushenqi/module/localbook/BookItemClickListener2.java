/*
 * Click handler for another view of a book row; like the other open listeners, it hands the row's
 * wrapper to FolderAdapter.openBook inside the instrumentation calls.
 */
package com.android.zhuishushenqi.module.localbook;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BookItemClickListener2 implements View.OnClickListener {

    final FolderAdapter adapter;
    final TxtFileWrapper wrapper;
    final FolderAdapter.BookViewHolder holder;

    BookItemClickListener2(FolderAdapter adapter, TxtFileWrapper wrapper, FolderAdapter.BookViewHolder holder) {
        this.adapter = adapter;
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The holder's position is read at click time, so the call gets the row's current place in
        // the adapter rather than the place it had at bind time.
        FolderAdapter.openBook(this.adapter, view.getContext(), wrapper, holder.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
