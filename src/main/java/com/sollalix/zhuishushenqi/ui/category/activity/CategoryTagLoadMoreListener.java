package com.sollalix.zhuishushenqi.ui.category.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryTagDetailPresenter;

class CategoryTagLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CategoryTagDetailListActivity activity;

    CategoryTagLoadMoreListener(CategoryTagDetailListActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Paging request: both flags false, unlike the pull-to-refresh listener, which passes true,
     * true.
     */
    @Override
    public void onLoadMoreRequested() {
        ((CategoryTagDetailPresenter) activity.mPresenter).loadData(false, false);
    }
}
