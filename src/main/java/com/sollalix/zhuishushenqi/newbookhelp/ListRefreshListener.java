/*
 * Pull-down refresh handler for the deprecated question list fragment. It hides the fragment's
 * progress bar, then two seconds later cancels any unfinished load-more task and reloads the first
 * page.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.AppHelper;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {


    final NewBookHelpFragment owner;

    ListRefreshListener(NewBookHelpFragment newBookHelpFragment) {
        this.owner = newBookHelpFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        owner.progressBar.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Cancelling first means the load-more task's isCancelled() check keeps it from
                // appending its page to the reloaded list.
                if (!AppHelper.isTaskFinished(owner.loadMoreTask)) {
                    owner.loadMoreTask.cancel(true);
                }
                owner.refreshQuestions();
            }
        }, 2000L);
    }
}
