/*
 * Adjusts refresh and scrolling on the tag list as it moves. Pull-to-refresh is allowed only while
 * item 0 is fully visible, and a scroll that fully reveals the last item is stopped.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import androidx.recyclerview.widget.RecyclerView;

class CategoryTagScrollListener extends RecyclerView.OnScrollListener {
    final CategoryTagDetailListActivity activity;

    CategoryTagScrollListener(CategoryTagDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstCompletedIndex = activity.layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletedIndex = activity.layoutManager.findLastCompletelyVisibleItemPosition();

        // When no item is fully visible the index is RecyclerView.NO_POSITION (-1), which also
        // turns refresh off.
        if (firstCompletedIndex == 0) {
            activity.refreshLayout.setEnableRefresh(true);
        } else {
            activity.refreshLayout.setEnableRefresh(false);
        }
        // With an empty adapter, getItemCount() - 1 is -1, which equals NO_POSITION, so stopScroll
        // still runs.
        if (lastCompletedIndex == activity.adapter.getItemCount() - 1) {
            activity.recyclerView.stopScroll();
        }
    }
}
