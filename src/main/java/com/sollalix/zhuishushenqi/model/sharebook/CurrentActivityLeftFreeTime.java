package com.sollalix.zhuishushenqi.model.sharebook;

public class CurrentActivityLeftFreeTime {
    private long expired;
    private boolean ok;

    public long getExpired() {
        return expired;
    }

    public boolean isOk() {
        return ok;
    }
}
