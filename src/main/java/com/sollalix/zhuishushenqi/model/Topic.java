package com.sollalix.zhuishushenqi.model;

public class Topic {
    private boolean ok;
    private TopicPost[] posts;
    private int today;
    private int total;

    public TopicPost[] getPosts() {
        return posts;
    }

    public int getToday() {
        return today;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOk() {
        return ok;
    }
}
