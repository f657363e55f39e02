/*
 * Watches the fragment's result list as it scrolls. Each scroll event passes the current vertical
 * offset to the no-item-click scene manager, and the scroll is halted once the last adapter item
 * is fully on screen.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SceneSearchNoItemClickManager;

class ScrollListener extends RecyclerView.OnScrollListener {
    final SearchResultFragment fragment;

    ScrollListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
        super.onScrollStateChanged(recyclerview, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
        super.onScrolled(recyclerview, dx, dy);
        // The pixel offset from the top is read from the fragment's own recycler view rather than
        // from the callback argument.
        int contentOffset = fragment.recyclerView.computeVerticalScrollOffset();
        SceneSearchNoItemClickManager.getInstance().updatePendingClickCount(contentOffset);
        // stop scrolling once the last item is completely visible
        if (fragment.layoutManager != null && fragment.adapter != null) {
            int lastVisiblePosition = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
            int size = fragment.adapter.getItemCount();
            // Example: with an item count of 20, the scroll stops once position 19 is completely
            // visible.
            if (lastVisiblePosition == (size - 1))
                fragment.recyclerView.stopScroll();
        }
    }
}
