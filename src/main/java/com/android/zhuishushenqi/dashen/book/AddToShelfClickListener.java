/*
 * Handles a tap on an ExpandedBookAdapter row's add button. It asks StarCircleHelper to shelve the
 * row's book. On success it saves the row's exposure decorator and redraws the row, and the rebind
 * rechecks the local read-record table to choose the button. On error nothing happens, and the row
 * keeps its add button.
 */
package com.android.zhuishushenqi.dashen.book;

import android.view.View;

import analytics.BookExposureCache;

import com.android.zhuishushenqi.starcircle.helper.StarCircleHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.util.ResultCallback;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

@NBSInstrumented
class AddToShelfClickListener implements View.OnClickListener{
    /**
     * Built in onBindViewHolder for this row, and saved to BookExposureCache only after the shelf
     * call succeeds.
     */
    final BookInfoDecorator decorator;
    final TopicDetailBean.DataBean.BooksBean book;
    final ExpandedBookAdapter adapter;
    /**
     * Kept so the row position is read when the callback fires, not fixed at bind time.
     */
    final ExpandedBookAdapter.ExpandedBookViewHolder holder;

    AddToShelfClickListener(ExpandedBookAdapter adapter, TopicDetailBean.DataBean.BooksBean book, BookInfoDecorator decorator, ExpandedBookAdapter.ExpandedBookViewHolder holder) {
        this.adapter = adapter;
        this.book = book;
        this.decorator = decorator;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        StarCircleHelper.addBookToShelf(adapter.context, book.get_id(), new ResultCallback() {
            @Override
            public void onSuccess(Object success) {
                BookExposureCache.saveWithOperationPage(
                        decorator,
                        "书籍曝光"
                );
                // Uses the holder's current position, so the redrawn row is the tapped one even if
                // rows have shifted meanwhile.
                adapter.notifyItemChanged(holder.getAdapterPosition());
            }

            @Override
            public void onError(Object error) {
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
