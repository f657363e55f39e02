/*
 * Reacts to a pull-to-refresh on MyBookHelpFragment's list by waiting two seconds, cancelling any
 * page load still running and then reloading the first page.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.AppHelper;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyBookHelpFragment fragment;

    PullRefreshListener(MyBookHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.progressBar.setVisibility(View.GONE);
        // new Handler() binds to the calling thread's looper, so the delayed task runs on that
        // same thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An unfinished load-more would append to the list that refresh() is about to
                // replace, so it is cancelled first.
                if (!AppHelper.isTaskFinished(PullRefreshListener.this.fragment.loadMoreTask)) {
                    PullRefreshListener.this.fragment.loadMoreTask.cancel(true);
                }
                PullRefreshListener.this.fragment.refresh();
            }
        }, 2000L);
    }
}
