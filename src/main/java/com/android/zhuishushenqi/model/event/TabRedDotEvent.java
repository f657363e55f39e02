package com.android.zhuishushenqi.model.event;

public class TabRedDotEvent {
    private int target;

    public int getTarget() {
        return target;
    }
}
