/*
 * Scroll listener for the tweet list that drives paging. onScroll stores in MyTweetActivity fields
 * how many rows have been reached and how many exist. onScrollStateChanged uses them to start a
 * RefreshTweetsTask for the next page, passing the last loaded tweet's id.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

import com.sollalix.zhuishushenqi.util.AppHelper;

class MyTweetScrollListener implements AbsListView.OnScrollListener {

    final MyTweetActivity activity;

    MyTweetScrollListener(MyTweetActivity myTweetActivity) {
        this.activity=myTweetActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 plus 8 visible gives 18; with 18 rows in total, the list is at
        // its end.
        this.activity.pendingCount = firstVisibleItem + visibleItemCount;
        this.activity.loadedCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the list rests at its end and no load is running
        if (this.activity.loadedCount == this.activity.pendingCount && scrollState == 0 && (this.activity.refreshTweetsTask == null || (this.activity.refreshTweetsTask.getStatus() == AsyncTask.Status.FINISHED && this.activity.hasMore))) {
            this.activity.footerView.setVisibility(View.VISIBLE);
            // A running load task is cancelled before the new one starts, so two loads do not run
            // together.
            if (!AppHelper.isTaskFinished(this.activity.loadTweetsTask)) {
                this.activity.loadTweetsTask.cancel(true);
            }
            MyTweetActivity myTweetActivity = this.activity;
            myTweetActivity.refreshTweetsTask = myTweetActivity.new RefreshTweetsTask(myTweetActivity);
            // With an empty tweet list the start argument is null instead of an id.
            this.activity.refreshTweetsTask.start(this.activity.tweets.size() > 0 ? this.activity.tweets.get(this.activity.tweets.size() - 1).get_id() : null);
        }
    }
}
