/*
 * Scroll callback for the category detail list: after each scroll it allows pull-to-refresh only
 * while the list sits at its top, and stops the scroll once the last adapter item is fully on
 * screen. It reads the activity's layout manager, refresh layout, adapter and recycler view
 * directly, so those fields must be set before any scroll event arrives.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class CategoryCatDetailScrollListener extends RecyclerView.OnScrollListener {

    final CategoryCatDetailListActivity activity;

    CategoryCatDetailScrollListener(CategoryCatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = activity.layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = activity.layoutManager.findLastCompletelyVisibleItemPosition();
        // refreshLayout.setEnableRefresh gets true only while the first item is completely visible, and false
        // otherwise.
        if (first == 0) {
            activity.refreshLayout.setEnableRefresh(true);
        } else {
            activity.refreshLayout.setEnableRefresh(false);
        }
        // Index of the last adapter item: with 20 items this is 19, so stopScroll runs when item
        // 19 is the last fully visible one. An empty adapter gives -1, which is also what the
        // layout manager returns when no item is fully visible, so the stop call fires then too.
        int itemCount = activity.adapter.getItemCount() - 1;
        if (last == itemCount) {
            activity.recyclerView.stopScroll();
        }
    }

}
