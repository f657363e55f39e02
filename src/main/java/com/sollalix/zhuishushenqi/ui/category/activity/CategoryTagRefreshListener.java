package com.sollalix.zhuishushenqi.ui.category.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.e.i_2;
import com.scwang.smartrefresh.layout.f.c;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryTagDetailPresenter;

class CategoryTagRefreshListener implements c {
    final CategoryTagDetailListActivity activity;

    CategoryTagRefreshListener(CategoryTagDetailListActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Pull-to-refresh passes true for both flags; mPresenter must be a CategoryTagDetailPresenter
     * or the cast throws.
     */
    @Override
    public void onRefresh(@NonNull i_2 refreshLayout) {
        ((CategoryTagDetailPresenter) activity.mPresenter).loadData(true, true);
    }
}
