package com.sollalix.zhuishushenqi.ui.post;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.AppHelper;

/**
 * Handles pull-to-refresh on FollowerListActivity. It hides the empty message at once, then after
 * 2000 ms cancels any unfinished followings or followers append task and reloads the first page
 * through FollowerListActivity.reloadFirstPage. The no-argument Handler posts to the looper of the
 * thread that called onRefresh.
 */
class FollowerListRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final FollowerListActivity activity;
  
  FollowerListRefreshListener(FollowerListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    activity.emptyText.setVisibility(View.GONE);
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        // Pending append tasks are stopped before reloading, so they do not run alongside the
        // first-page load.
        if (!AppHelper.isTaskFinished(activity.followingsAppendTask)) {
          activity.followingsAppendTask.cancel(true);
        }
        if (!AppHelper.isTaskFinished(activity.followersAppendTask)) {
          activity.followersAppendTask.cancel(true);
        }
        FollowerListActivity.reloadFirstPage(activity);
      }
    }, 2000L);
  }
}
