/*
 * Handles the result of the first page load for a tag's book list. It hides the loading view and
 * shows an error, empty or content state on the activity. On content it replaces the activity's
 * book list, refreshes the adapter and decides whether reaching the last item should request more.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.BookTagRoot;
import com.sollalix.zhuishushenqi.ui.search.newsearch.ResultCallback;

import java.util.Arrays;
import java.util.List;

class BookTagListLoadCallback implements ResultCallback {
    final BookTagListActivity activity;

    BookTagListLoadCallback(BookTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        BookTagRoot t = (BookTagRoot) result;
        // The loading view is hidden on every outcome.
        this.activity.loadingView2.setVisibility(View.GONE);
        // A null or not-ok response gets the same error state as onFailure.
        if (t == null || !t.isOk()) {
            this.activity.showError();
            return;
        }
        List list;
        BookSummary[] books = t.getBooks();
        if (cn.jzvd.Utils.isEmpty(books)) {
            list = null;
        } else {
            list = Arrays.asList(books);
        }
        if (cn.jzvd.Utils.isEmpty(list)) {
            this.activity.showEmpty();
            return;
        }
        this.activity.showContent();
        // Clearing before adding makes this a replacement of any earlier rows rather than an
        // append.
        this.activity.books.clear();
        this.activity.books.addAll(list);
        this.activity.adapter.notifyDataSetChanged();
        // A page shorter than 50 is taken as the last one, so the load-more listener is removed.
        // For example, 37 books disables paging, while 50 keeps it on.
        if (list.size() < 50) {
            this.activity.listView.setOnLastItemListener(null);
        } else {
            this.activity.listView.setOnLastItemListener(this.activity.loadMoreListener);
        }
    }

    @Override
    public void onFailure(String msg) {
        this.activity.loadingView2.setVisibility(View.GONE);
        this.activity.showError();
    }
}
