package com.sollalix.zhuishushenqi.ui.category.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.e.i_2;
import com.scwang.smartrefresh.layout.f.c;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryCatDetailPresenter;

class CategoryCatDetailRefreshListener implements c {
    final CategoryCatDetailListActivity activity;

    CategoryCatDetailRefreshListener(CategoryCatDetailListActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Pull-to-refresh passes true for both flags, the opposite of load-more's false, false;
     * mPresenter must be this presenter type or the cast throws.
     */
    @Override
    public void onRefresh(@NonNull i_2 refreshLayout) {
        ((CategoryCatDetailPresenter) activity.mPresenter).loadData(true, true);
    }
}
