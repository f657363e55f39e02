package com.sollalix.zhuishushenqi.model;

public class TopicCount {
    private int count;
    private boolean ok;

    public int getCount() {
        return count;
    }

    public boolean isOk() {
        return ok;
    }
}
