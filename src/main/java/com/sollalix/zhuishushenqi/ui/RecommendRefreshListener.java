/*
 * Restarts the recommended book list on pull-to-refresh, two seconds after the pull.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RecommendBookListActivity activity;

    RecommendRefreshListener(RecommendBookListActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The count is zeroed and the list cleared before loadBookLists is called, so
                // loading starts from an empty list and a zero count.
                activity.loadedCount = 0;
                activity.recommendBooks.clear();
                activity.loadBookLists();
            }
        }, 2000);
    }
}
