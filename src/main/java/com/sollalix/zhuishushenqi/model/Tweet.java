package com.sollalix.zhuishushenqi.model;

public class Tweet {
    private String _id;
    private Tweet refTweet;
    private boolean retween;
    private int retweeted;
    private User user;
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Tweet getRefTweet() {
        return refTweet;
    }

    public int getRetweeted() {
        return retweeted;
    }

    public User getUser() {
        return user;
    }

    public String get_id() {
        return _id;
    }

    public boolean isRetween() {
        return retween;
    }

    public void setRetweeted(int retweeted) {
        this.retweeted = retweeted;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
