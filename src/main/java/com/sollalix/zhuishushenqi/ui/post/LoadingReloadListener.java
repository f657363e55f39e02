/*
 * When the loading view's reload control is clicked, TweetHotFragment's initData runs again.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.community.widget.LoadingView;

class LoadingReloadListener implements LoadingView.OnClickRealodListener {
    final TweetHotFragment owner;

    LoadingReloadListener(TweetHotFragment tweetHotFragment) {
        this.owner = tweetHotFragment;
    }

    @Override
    public void onClickReaload() {
        this.owner.initData();
    }
}
