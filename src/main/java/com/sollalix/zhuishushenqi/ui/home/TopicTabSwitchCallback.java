/*
 * HotPostCallback that moves the topic tabs to the forum page when hot posts finish loading.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.ui.post.TweetHotFragment;

class TopicTabSwitchCallback implements TweetHotFragment.HotPostCallback {
    final HomeTopicFragment topicFragment;

    TopicTabSwitchCallback(HomeTopicFragment homeTopicFragment) {
        this.topicFragment = homeTopicFragment;
    }

    @Override
    public void onLoadDone() {
        // Index 2 is the CommunityForumFragment, the third page added in setUserVisibleHint.
        this.topicFragment.tabLayout.setCurrentTab(2);
    }
}
