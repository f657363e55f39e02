/*
 * Handles a tap on a left-hand category row by highlighting it, sliding the selection line to it
 * and scrolling the right grid to the section start that categoryIds stores for that row.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.category.listener.ItemClickListener;

class CategoryHomeItemClickListener implements ItemClickListener {
    final CategoryHomePageActivity activity;

    CategoryHomeItemClickListener(CategoryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores taps that come before categoryIds exists or land past its end, since get would
        // throw.
        if (activity.categoryIds == null || activity.categoryIds.size() <= position) {
            return;
        }
        activity.leftAdapter.selectItem(position);
        // The line moves one row height per position, so row 3 sits at 3 × getItemHeight.
        activity.selectLine.setTranslationY(position * CategoryHomePageActivity.getItemHeight(activity));
        int target = activity.categoryIds.get(position);
        // Halts any fling still running before the programmatic scroll starts.
        activity.rightRecyclerView.stopScroll();
        CategoryHomePageActivity.scrollRightToPosition(activity, target);
    }
}
