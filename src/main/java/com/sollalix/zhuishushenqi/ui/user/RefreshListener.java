/*
 * Handles a pull-to-refresh on PublishBookActivity. It hides the empty message and, two seconds
 * later, cancels any unfinished load and starts a BookListTask that reloads the list from offset
 * 0.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final PublishBookActivity activity;

  RefreshListener(PublishBookActivity activity)
  {
    this.activity = activity;
  }

  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    this.activity.emptyText.setVisibility(View.GONE);
    new Handler().postDelayed(new Runnable(){
      public void run() {
        // Cancelling first stops a late load-more result from being appended after the fresh list
        // arrives.
        if ((RefreshListener.this.activity.loadTask != null) && (RefreshListener.this.activity.loadTask.getStatus() != AsyncTask.Status.FINISHED) && (!RefreshListener.this.activity.loadTask.isCancelled())) {
          RefreshListener.this.activity.loadTask.cancel(true);
        }
        // false makes the task request offset 0 and clear books before adding the result.
        RefreshListener.this.activity.loadTask = RefreshListener.this.activity.new BookListTask(false);
        RefreshListener.this.activity.loadTask.start(new String[0]);
      }
    }
    , 2000L);
  }
}
