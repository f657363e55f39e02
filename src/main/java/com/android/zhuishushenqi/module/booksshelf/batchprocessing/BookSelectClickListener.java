/*
 * Handles taps on a printed-book shelf row. In edit mode it flips the row's selection in the
 * adapter and shows the new state on the row's checkbox; otherwise it only reports the click to
 * the analytics helpers.
 */
package com.android.zhuishushenqi.module.booksshelf.batchprocessing;

import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BookSelectClickListener implements View.OnClickListener {

    final BookShelfAdapter adapter;
    final BookShelfAdapter.BookViewHolder holder;
    final ShelfItem item;
    /**
     * Adapter position captured when the row was bound; it lets the listener refresh only this row
     * after a toggle instead of the whole list.
     */
    final int position;

    BookSelectClickListener(BookShelfAdapter adapter, BookShelfAdapter.BookViewHolder holder, ShelfItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if(this.adapter.editMode) {
            // toggleSelection returns the state before the toggle, so negating it gives the new
            // checked state; e.g. an unselected item returns false and the box becomes checked.
            this.holder.checkBox.setChecked(!this.adapter.toggleSelection(this.item));
            this.adapter.notifyItemChanged(this.position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            // Every path must close the click event opened by onClickEventEnter, so both branches
            // end with the exit call.
            NBSActionInstrumentation.onClickEventExit();
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
