/*
 * Forwards the follow-book widget's "more" action to TweetHotFragment's callback as onLoadDone,
 * and does nothing when no callback is set.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.community.widget.FollowBookView;

class FollowBookMoreListener implements FollowBookView.FollowBookItemClickListener {
    final TweetHotFragment owner;

    FollowBookMoreListener(TweetHotFragment tweetHotFragment) {
        this.owner = tweetHotFragment;
    }

    @Override
    public void onMore() {
        if (this.owner.callback != null) {
            this.owner.callback.onLoadDone();
        }
    }
}
