/*
 * Scroll listener for TweetHotFragment that asks its presenter for the next page of the hot feed
 * when the list reaches the bottom; reaching the top does nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.refreshlist.OnRecycleViewScrollListener;
import com.sollalix.zhuishushenqi.util.AppHelper;

class PostListScrollListener extends OnRecycleViewScrollListener {
    final TweetHotFragment host;

    PostListScrollListener(TweetHotFragment tweetHotFragment) {
        this.host = tweetHotFragment;
    }

    @Override
    public void onBottom() {
        if (this.host.tweetAdapter.isHasMore()) {
            this.host.needRefresh = false;
            // The offset is the adapter's current item count; for example, with 20 items loaded
            // and pageSize 20, the next request starts at 20.
            this.host.mPresenter.loadHotFeed(AppHelper.getTokenOrEmpty(), String.valueOf(this.host.groupId), this.host.tweetAdapter.getDataCount(), this.host.pageSize);
        }
    }

    @Override
    public void onTop() {
    }
}
