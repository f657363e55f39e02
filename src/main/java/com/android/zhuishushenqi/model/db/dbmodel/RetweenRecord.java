package com.android.zhuishushenqi.model.db.dbmodel;

public class RetweenRecord {
    public String userId;
    public String tweetId;

    public RetweenRecord(String userId, String tweetId) {
        this.userId = userId;
        this.tweetId = tweetId;
    }

    public RetweenRecord() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTweetId() {
        return this.tweetId;
    }

    public void setTweetId(String tweetId) {
        this.tweetId = tweetId;
    }
}
