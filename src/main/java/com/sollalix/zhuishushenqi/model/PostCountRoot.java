package com.sollalix.zhuishushenqi.model;

public class PostCountRoot {
    private boolean ok;
    private int postCount;

    public int getPostCount() {
        return postCount;
    }

    public boolean isOk() {
        return ok;
    }
}
