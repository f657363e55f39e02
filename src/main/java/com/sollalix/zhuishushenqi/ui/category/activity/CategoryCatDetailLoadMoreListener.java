/*
 * Passes the adapter's load-more callback to the activity's presenter, which it reads from
 * mPresenter on each call.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class CategoryCatDetailLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CategoryCatDetailListActivity activity;

    CategoryCatDetailLoadMoreListener(CategoryCatDetailListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMoreRequested() {
        // Both flags are false here, while the pull-to-refresh listener passes true, true.
        activity.mPresenter.loadData(false, false);
    }
}
