/*
 * On pull-to-refresh, waits one second through a Handler on the calling thread. It then restarts
 * the search for the current keyword from offset "0", and showState ends the refresh indicator.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final SearchBookListFragment owner;

    RefreshListener(SearchBookListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            owner.resetSearch(owner.keyword);
        }
      }, 1000L);
    }
}
