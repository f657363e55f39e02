/*
 * Takes a book off the shelf when an ExpandedBookAdapter row's added button is tapped. It deletes
 * the local read record, reports the removal for sync, shows a toast and posts a removal event,
 * then redraws the row. The adapter picks the button from that same read record, so the rebind
 * shows the add button.
 */
package com.android.zhuishushenqi.dashen.book;


import com.android.zhuishushenqi.model.db.dbhelper.BookSyncRecordHelper;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import analytics.BookExposureCache;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
class RemoveBookClickListener implements View.OnClickListener{
    final ExpandedBookAdapter adapter;
    final TopicDetailBean.DataBean.BooksBean book;
    final ExpandedBookAdapter.ExpandedBookViewHolder holder;

    RemoveBookClickListener(ExpandedBookAdapter adapter, TopicDetailBean.DataBean.BooksBean book, ExpandedBookAdapter.ExpandedBookViewHolder holder) {
        this.adapter = adapter;
        this.book = book;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Context context = adapter.context;
        String bookId = book.get_id();
        String title = book.getTitle();
        // Needs both a non-empty id and a non-empty title, since the title fills the toast and the
        // event; if either is empty nothing is removed, yet the row is still redrawn.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(title)) {
            BookReadRecordHelper.getInstance().delete(bookId);
            BookSyncRecordHelper.onBookRemoved(context, bookId);
            // The title is the single format argument for the remove_book_event string.
            ToastUtil.showToast(context, String.format(context.getString(R.string.remove_book_event), title), Toast.LENGTH_SHORT);
            BookExposureCache.postRemoveFromShelf(bookId, title, "书籍曝光");
        }
        // Position is read at tap time, so the redrawn row is the tapped one.
        adapter.notifyItemChanged(holder.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
