package com.sollalix.zhuishushenqi.model;

/**
 * One post (a discussion post, a review or a tweet) with its author and counts.
 */
public class PostDetail {
    private boolean ok;
    private String msg;
    private DiscussSummary post;

    public boolean isOk() {
        return ok;
    }

    public String getMsg() {
        return msg;
    }

    public DiscussSummary getPost() {
        return post;
    }
}
