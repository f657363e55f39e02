/*
 * Handles a pull on a FeedFragment's list: the hint view is hidden at once, and two seconds later
 * either a sign-in hint is shown and the pull ended when the fragment has no token, or a fresh
 * LoadFeedTask is started with that token. Any loadTask still running is cancelled first, and the
 * new task is kept in refreshTask.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
  final FeedFragment owner;

  PullRefreshListener2(FeedFragment feedFragment) {
    owner =feedFragment;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
    owner.hintView.setVisibility(View.GONE);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (owner.token == null) {
          owner.contentView.setVisibility(View.GONE);
          owner.hintView.setVisibility(View.VISIBLE);
          owner.hintView.setText("请登录后查看");
          owner.refreshView.onRefreshComplete();
        } else {
          if ((owner.loadTask != null) && (owner.loadTask.getStatus() != AsyncTask.Status.FINISHED) && (!owner.loadTask.isCancelled()))
            owner.loadTask.cancel(true);
          FeedFragment.LoadFeedTask task =owner. new LoadFeedTask(owner.getActivity());
          owner.refreshTask =task;
          owner.refreshTask.start(new String[]{owner.token});
        }
      }
    }
      , 2000L);
  }
}
