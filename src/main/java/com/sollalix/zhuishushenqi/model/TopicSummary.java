package com.sollalix.zhuishushenqi.model;

public class TopicSummary {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
