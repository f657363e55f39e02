package com.sollalix.zhuishushenqi.ui.category.activity;

import com.google.android.material.appbar.AppBarLayout;

class CategoryCatDetailAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    final CategoryCatDetailListActivity activity;

    CategoryCatDetailAppBarListener(CategoryCatDetailListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Math.abs makes the check independent of the offset's sign; once it matches getTotalScrollRange(), both
        // panels are forced closed.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            activity.catsLayout.setExpanded(false);
            activity.filterLayout.setExpanded(false);
        }
    }
}
