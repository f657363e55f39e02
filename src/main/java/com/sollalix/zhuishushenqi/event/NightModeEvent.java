package com.sollalix.zhuishushenqi.event;

public class NightModeEvent {

    public NightModeEvent(boolean p0) {
    }
}
