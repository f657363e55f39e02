/*
 * Pull-to-refresh handler for the book help list: after a two second delay it cancels any
 * unfinished load-more task and starts a RefreshTask with the activity's current filter and sort
 * types.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.AppHelper;

/**
 * 书荒列表 - 下拉刷新
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BookHelpListActivity activity;

    RefreshListener(BookHelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.emptyView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An unfinished load-more task is cancelled so it and the new refresh do not run
                // together.
                if (!AppHelper.isTaskFinished(activity.loadMoreTask)) {
                    activity.loadMoreTask.cancel(true);
                }
                // A new RefreshTask is built for each pull and stored in refreshTask.
                activity.refreshTask = activity.new RefreshTask(null);
                activity.refreshTask.start(new String[]{activity.filterType, activity.sortType});
            }
        }, 2000);
    }
}
