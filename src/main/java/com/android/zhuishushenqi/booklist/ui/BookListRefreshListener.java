/*
 * Drives paging for MyBookListFragment by reading and writing its package-private fields. The
 * adapter's item count becomes the next offset, and total from the last reply decides whether more
 * exists. Both requests use a page size of 20.
 */
package com.android.zhuishushenqi.booklist.ui;

import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;

class BookListRefreshListener implements RefreshListener {
    final MyBookListFragment fragment;
    BookListRefreshListener(MyBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Example: with 20 items loaded and a total of 45, page becomes 20 and items 20 to 39 are
        // requested. At 45 items, the list is marked as having no more.
        if (this.fragment.adapter != null && this.fragment.adapter.getItems() != null && this.fragment.adapter.getItems().size() < this.fragment.total) {
            this.fragment.page = this.fragment.adapter.getItems().size();
            if (this.fragment.mPresenter != null) {
                this.fragment.mPresenter.loadBookList(this.fragment.sourceTag, this.fragment.listId, this.fragment.page, 20, true);
                return;
            }
            // With no presenter nothing is requested, and hasMore stays as it was.
            return;
        }
        this.fragment.recyclerView.setHasMore(false);
    }

    @Override
    public void onRefresh() {
        if (this.fragment.mPresenter != null) {
            // The offset and the shown rows are reset before loading again from the start, with
            // loadMore false.
            this.fragment.page = 0;
            PullLoadMoreRecyclerView pullLoadMoreRecyclerView = this.fragment.recyclerView;
            if (pullLoadMoreRecyclerView != null) {
                pullLoadMoreRecyclerView.clearData();
            }
            this.fragment.mPresenter.loadBookList(this.fragment.sourceTag, this.fragment.listId, this.fragment.page, 20, false);
        }
    }

    @Override
    public void onLoadData() {

    }
}
