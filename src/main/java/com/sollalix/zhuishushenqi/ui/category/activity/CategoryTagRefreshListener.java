/*
 * Hands a pull-to-refresh gesture on the tag list to the activity's presenter, which it reads from
 * mPresenter when the gesture fires.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryTagDetailPresenter;

class CategoryTagRefreshListener implements OnRefreshListener {
    final CategoryTagDetailListActivity activity;

    CategoryTagRefreshListener(CategoryTagDetailListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both flags are true, where load-more passes false, false; the refreshLayout argument is
        // not used.
        activity.mPresenter.loadData(true, true);
    }
}
