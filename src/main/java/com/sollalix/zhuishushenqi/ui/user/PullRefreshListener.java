/*
 * On pull-to-refresh, hides the empty view at once and, 2000 ms later, replaces the fragment's
 * voucher load. Any earlier load task still running is cancelled first, then a new LoadVoucherTask
 * is stored on the fragment and started. Because the task lives in a shared field, a later refresh
 * can find and cancel this one.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final PayVoucherFragment fragment;

  PullRefreshListener(PayVoucherFragment paramPayVoucherFragment) {
    this.fragment = paramPayVoucherFragment;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    this.fragment.emptyView.setVisibility(View.GONE);
    // The no-argument Handler binds to the calling thread's looper, so the delayed run happens on
    // the thread that delivered the refresh.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // Cancels only a task that exists, has not finished and is not already cancelled;
        // cancel(true) may also interrupt its background work.
        if ((PullRefreshListener.this.fragment.loadTask != null) && (PullRefreshListener.this.fragment.loadTask.getStatus() != AsyncTask.Status.FINISHED) && (!PullRefreshListener.this.fragment.loadTask.isCancelled())) {
          PullRefreshListener.this.fragment.loadTask.cancel(true);
        }
        PullRefreshListener.this.fragment.loadTask = PullRefreshListener.this.fragment.new LoadVoucherTask(PullRefreshListener.this.fragment.getActivity(), false);
        // Started with an empty params array.
        PullRefreshListener.this.fragment.loadTask.start(new String[0]);
      }
    }
        , 2000L);
  }
}
