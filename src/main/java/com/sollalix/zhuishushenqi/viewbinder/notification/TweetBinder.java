/*
 * Shared base for notification rows that lead to a tweet. Its intent opens TweetDetailActivity
 * with the item's jump target as TWEET_ID and the item's user as post_user_id. The main text is
 * the trigger's nickname and the header joined by a colon, and the subtext is the item's subtitle;
 * subclasses provide the rest.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.ui.post.TweetDetailActivity;

public abstract class TweetBinder extends NotifBinder {

    public TweetBinder(NotificationItem item) {
        super(item);
    }


    @Override
    public Intent getIntent(Context context) {
        String tweetId = getItem().getJumpTo();
        String tweetUserId = getItem().getUser();
        int sourceType = TweetDetailActivity.sourceType;
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, TweetDetailActivity.class);
        builder.putString("TWEET_ID", tweetId);
        builder.putString("post_user_id", tweetUserId);
        return builder.build();
    }

    @Override
    public String getMainText() {
        return getItem().getTrigger().getNickname() + ": "+getItem().getHeader();
    }

    @Override
    public String getSubText() {
        return getItem().getSubTitle();
    }
}
