/*
 * Forwards a tap to TweetAdapter.handleTweetAction with the adapter, row holder, user, tweet and
 * list position captured when this handler was built.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.model.User;

@NBSInstrumented
class TweetActionClickListener implements View.OnClickListener {
    final TweetAdapter adapter;
    final TweetAdapter.TweetViewHolder holder;
    final User user;
    final Tweet tweet;
    /**
     * The position is fixed at construction, so the handler acts on the position the row had when
     * it was bound.
     */
    final int position;

    TweetActionClickListener(TweetAdapter tweetAdapter, TweetAdapter.TweetViewHolder tweetViewHolder, User user, Tweet tweet, int i) {
        this.adapter = tweetAdapter;
        this.holder = tweetViewHolder;
        this.user = user;
        this.tweet = tweet;
        this.position = i;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The tracking enter and exit calls wrap the action so analytics record each click once.
        TweetAdapter.handleTweetAction(this.adapter, this.holder, this.user, this.tweet, this.position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
