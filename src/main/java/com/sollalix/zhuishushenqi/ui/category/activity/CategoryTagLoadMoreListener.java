/*
 * Passes the adapter's load-more callback to the tag activity's presenter, which it reads from
 * mPresenter on each call.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class CategoryTagLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CategoryTagDetailListActivity activity;

    CategoryTagLoadMoreListener(CategoryTagDetailListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMoreRequested() {
        // Both flags are false here, while the refresh listener passes true, true.
        activity.mPresenter.loadData(false, false);
    }
}
