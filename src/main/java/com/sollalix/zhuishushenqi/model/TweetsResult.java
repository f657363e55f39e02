package com.sollalix.zhuishushenqi.model;

public class TweetsResult {
    private int code;
    private Tweet[] tweets;
    private User user;

    public int getCode() {
        return code;
    }

    public Tweet[] getTweets() {
        return tweets;
    }

    public User getUser() {
        return user;
    }
}
