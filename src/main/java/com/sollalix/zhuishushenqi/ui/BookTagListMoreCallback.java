/*
 * Handles a follow-up page for the same tag list. It appends the new books to the activity's
 * existing list, refreshes the adapter, and keeps or removes the load-more listener by page size.
 * It clears the activity's loading flag on every outcome.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.BookTagRoot;
import com.sollalix.zhuishushenqi.ui.search.newsearch.ResultCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

class BookTagListMoreCallback implements ResultCallback {
    final BookTagListActivity activity;

    BookTagListMoreCallback(BookTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        BookTagRoot root = (BookTagRoot) result;
        this.activity.loading = false;
        this.activity.loadingView2.setVisibility(View.GONE);
        // Unlike the first-page callback, a bad response here only shows a toast and keeps the
        // rows already shown.
        if (root == null || !root.isOk()) {
            ToastUtil.showToast(this.activity, "加载失败，请检查网络或稍后再试");
            return;
        }
        this.activity.showContent();
        BookSummary[] books = root.getBooks();
        List list = cn.jzvd.Utils.isEmpty(books) ? null : Arrays.asList(books);
        // An empty page stops paging and leaves the list as it is.
        if (cn.jzvd.Utils.isEmpty(list)) {
            this.activity.listView.setOnLastItemListener(null);
            return;
        }
        this.activity.books.addAll(list);
        this.activity.adapter.notifyDataSetChanged();
        // The same 50-item rule as the first page applies: a short page, say 20 books, ends
        // paging.
        if (list.size() < 50) {
            this.activity.listView.setOnLastItemListener(null);
        } else {
            this.activity.listView.setOnLastItemListener(this.activity.loadMoreListener);
        }
    }

    @Override
    public void onFailure(String msg) {
        // A failed request switches the whole screen to the error state, unlike the toast used for
        // a not-ok response.
        this.activity.loadingView2.setVisibility(View.GONE);
        this.activity.showError();
        this.activity.loading = false;
    }
}
