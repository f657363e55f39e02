/*
 * Hands a pull-to-refresh gesture from the refresh layout to the activity's presenter, which it
 * reads from mPresenter when the gesture fires.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CategoryCatDetailRefreshListener implements OnRefreshListener {
    final CategoryCatDetailListActivity activity;

    CategoryCatDetailRefreshListener(CategoryCatDetailListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both flags are true, where load-more passes false, false; the refreshLayout argument is
        // not used.
        activity.mPresenter.loadData(true, true);
    }
}
