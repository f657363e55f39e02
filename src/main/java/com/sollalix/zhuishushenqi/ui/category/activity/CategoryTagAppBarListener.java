package com.sollalix.zhuishushenqi.ui.category.activity;

import com.google.android.material.appbar.AppBarLayout;

class CategoryTagAppBarListener implements AppBarLayout.d {
    final CategoryTagDetailListActivity activity;

    CategoryTagAppBarListener(CategoryTagDetailListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Math.abs makes the check independent of the offset's sign; once it matches i(), both
        // panels are forced closed.
        if (Math.abs(verticalOffset) == appBarLayout.i()) {
            activity.catsLayout.setExpanded(false);
            activity.filterLayout.setExpanded(false);
        }
    }
}
