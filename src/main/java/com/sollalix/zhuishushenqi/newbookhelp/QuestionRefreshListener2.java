/*
 * Pull-to-refresh handler for the question detail list. It hides the loading spinner and clears
 * both paging cursors on the activity. One second later it cancels any unfinished refreshTask and
 * calls loadQuestion again.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.AppHelper;

class QuestionRefreshListener2
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final NewBookHelpQuestionDetailActivity activity;

  QuestionRefreshListener2(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    this.activity.loadingProgress.setVisibility(View.GONE);

    // Both cursors are reset before the delayed reload, so loadQuestion reads the cleared values.
    this.activity.newestCursor = "";
    this.activity.trendCursor = "";

    // Reload after a short delay, cancelling a refresh that is still running.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        // refreshTask is read when the runnable fires, not when the pull began, so a task started
        // during the one-second delay is the one that gets cancelled.
        if (!AppHelper.isTaskFinished(QuestionRefreshListener2.this.activity.refreshTask)) {
          QuestionRefreshListener2.this.activity.refreshTask.cancel(true);
        }
        QuestionRefreshListener2.this.activity.loadQuestion();
      }
    }
    , 1000L);
  }
}
