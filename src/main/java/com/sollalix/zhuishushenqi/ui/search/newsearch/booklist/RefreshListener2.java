/*
 * Runs when the user pulls the result list down. After a 1000 ms delay it repeats the presenter's
 * search with the fragment's last keyword and search mode; the fragment's hideLoading is what ends
 * the refresh animation.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener2 implements OnRefreshListener {
    final SearchResultFragment fragment;

    RefreshListener2(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // lastKeyword and searchMode are read when the delay ends, so a keyword changed
                // during the wait is the one searched.
                RefreshListener2.this.fragment.mPresenter.search(RefreshListener2.this.fragment.lastKeyword, RefreshListener2.this.fragment.searchMode);
            }
        }, 1000L);
    }
}
