/*
 * Sizes each cell of the right-hand grid from the adapter's view type, giving types 2 and 4 two
 * spans and every other type one, so those rows can be wider than ordinary items.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import androidx.recyclerview.widget.GridLayoutManager;

class CategoryHomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CategoryHomePageActivity activity;

    CategoryHomeSpanSizeLookup(CategoryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = activity.rightAdapter.getItemViewType(position) == 2;
        boolean isTitle = activity.rightAdapter.getItemViewType(position) == 4;
        return isHeaderOrFooter || isTitle ? 2 : 1;
    }
}
