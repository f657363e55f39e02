/*
 * Handles a long press on a bookshelf item by opening the adapter's action dialog, with two
 * options offered for that item and its position.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BookShelfLongClickListener implements View.OnLongClickListener {
    final BookshelfAdapter adapter;
    final ShelfItem bookCacheItem;
    final int position;

    BookShelfLongClickListener(BookshelfAdapter adapter, ShelfItem bookCacheItem, int position) {
        this.adapter = adapter;
        this.bookCacheItem = bookCacheItem;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        // The labels read "delete" and "remove ads", in that order; the dialog may map each choice
        // by its index.
        String[] ss = new String[]{"删除", "去广告"};
        // Static helper on the adapter, given the adapter, the labels, the item and the position
        // it was bound at.
        BookshelfAdapter.showActionDialog(adapter, ss, bookCacheItem, position);
        NBSActionInstrumentation.onLongClickEventExit();
        // Returning true consumes the long press, so the view's click listener does not
        // fire when the finger lifts.
        return true;
    }
}
