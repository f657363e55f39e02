/*
 * Records the list's scroll window in the owning fragment and asks for the next result page when
 * scrolling stops near the end while more results are expected. It also reveals the end image once
 * the list no longer fits on one screen.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final SearchBookListFragment owner;

    ListScrollListener(SearchBookListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // One past the last visible row; for example, a first row of 45 with 5 visible gives 50.
        this.owner.lastVisible = firstVisibleItem + visibleItemCount;
        this.owner.visibleCount = visibleItemCount;
        this.owner.totalCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.footerImage.getVisibility() == View.GONE
            && owner.totalCount > 3 && owner.visibleCount != owner.totalCount) {
            owner.footerImage.setVisibility(View.VISIBLE);
        }
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            && owner.lastVisible >= owner.totalCount - 1 && owner.hasMore) {
            // hasMore is cleared before loading so that repeated idle events cannot request the
            // same page twice. The offset is the number of loaded items, for example "50" after
            // one full page.
            owner.hasMore = false;
            owner.loadPage(owner.keyword, owner.adapter.getCount() + "");
        }
    }
}
