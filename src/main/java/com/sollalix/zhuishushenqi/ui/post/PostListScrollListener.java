package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.home.presenter.TweetHotPresenter;
import com.sollalix.zhuishushenqi.ui.refreshlist.OnRecycleViewScrollListener;
import com.sollalix.zhuishushenqi.util.AppHelper;

class PostListScrollListener extends OnRecycleViewScrollListener {
    final TweetHotFragment host;

    PostListScrollListener(TweetHotFragment tweetHotFragment) {
        this.host = tweetHotFragment;
    }

    @Override
    public void onBottom() {
        // Loads the next page only while the adapter reports more. It starts at the adapter's
        // current offset and requests pageSize items.
        if (this.host.tweetAdapter.hasMore()) {
            // needRefresh is cleared before the request is sent.
            this.host.needRefresh = false;
            ((TweetHotPresenter) this.host.mPresenter).loadTweets(AppHelper.getToken(), String.valueOf(this.host.groupId), this.host.tweetAdapter.getStart(), this.host.pageSize);
        }
    }

    @Override
    public void onTop() {
    }
}
