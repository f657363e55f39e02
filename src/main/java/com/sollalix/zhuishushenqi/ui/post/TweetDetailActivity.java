package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A tweet (a short post of a user's timeline, "TWEET_ID") with its comments.
 */
public class TweetDetailActivity extends PostDetailActivity {
    /** Where the tweet was opened from, read by the notification rows. */
    public static int sourceType;

    public static Intent createIntent(Context context, String tweetId, String mode, String authorId) {
        Intent intent = new Intent(context, TweetDetailActivity.class);
        intent.putExtra("TWEET_ID", tweetId);
        intent.putExtra("add_post_mode", mode);
        intent.putExtra("post_user_id", authorId);
        return intent;
    }

    @Override
    protected String readPostId(Intent intent) {
        return intent.getStringExtra("TWEET_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle("动态详情");
    }

    @Override
    public String getPostCategory() {
        return "tweet";
    }

    @Override
    protected Type getPostType() {
        return Type.TWEET;
    }
}
