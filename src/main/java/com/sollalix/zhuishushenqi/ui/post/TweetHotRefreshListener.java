package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;

/**
 * Pull-to-refresh of the hot posts tab: loads the banners, the followed books' topics and the
 * first page of hot posts again.
 */
class TweetHotRefreshListener implements RecyclerRefreshLayout.OnRefreshListener {
    final TweetHotFragment fragment;

    TweetHotRefreshListener(TweetHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.initData();
    }
}
