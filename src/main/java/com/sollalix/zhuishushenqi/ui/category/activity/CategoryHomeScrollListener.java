/*
 * Keeps the right-hand grid and the left category list in step while the grid scrolls. Two flags
 * on the activity steer the next onScrolled call. scrollPendingBelow asks for a second scroll that
 * lifts the selected section's first item to the top. scrollPendingVisible skips one sync.
 * Otherwise the left selection follows whichever section holds the middle visible item.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class CategoryHomeScrollListener extends RecyclerView.OnScrollListener {
    final CategoryHomePageActivity activity;

    CategoryHomeScrollListener(CategoryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The flag is cleared first, so the scrollBy below, which fires onScrolled again, takes
        // the normal path.
        if (activity.scrollPendingBelow) {
            activity.scrollPendingBelow = false;
            if (activity.leftAdapter.getSelectedIndex() >= activity.categoryIds.size()) {
                return;
            }
            // Turns the section start into a child index among the visible views. For example,
            // start 12 with first visible 9 gives child 3, and that child's top is the distance
            // still to scroll.
            int target = activity.categoryIds.get(activity.leftAdapter.getSelectedIndex()) - activity.gridLayoutManager.findFirstVisibleItemPosition();
            if (target < 0 || target >= activity.rightRecyclerView.getChildCount()) {
                return;
            }
            //Find the distance between top of the recyclerView to target view;
            int top = activity.rightRecyclerView.getChildAt(target).getTop();
            activity.rightRecyclerView.scrollBy(0, top);
            return;
        }

        if (activity.scrollPendingVisible) {
            activity.scrollPendingVisible = false;
        } else {
            if (activity.categoryIds == null) {
                return;
            }
            int firstIndex = activity.gridLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = activity.gridLayoutManager.findLastVisibleItemPosition();
            // With items 10 to 20 visible the middle is 15, and section starts [0, 6, 14, 22] give
            // index 2.
            int middle = (firstIndex + lastIndex) / 2;
            // Last section whose start position is not after the middle item, or 0 if none
            List<Integer> ids = activity.categoryIds;
            int index = ids.size() - 1;
            while (index >= 0 && ids.get(index) > middle) {
                index--;
            }
            if (index < 0) {
                index = 0;
            }
            // At the very top the first section stays selected even when the middle item falls in
            // a later one.
            index = firstIndex == 0 ? 0 : index;
            activity.leftAdapter.selectItem(index);
            activity.selectLine.setTranslationY(index * CategoryHomePageActivity.getItemHeight(activity));

        }
    }
}
