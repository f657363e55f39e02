package com.sollalix.zhuishushenqi.event;

public class AutoBuyEvent {
    private int count;

    public AutoBuyEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
