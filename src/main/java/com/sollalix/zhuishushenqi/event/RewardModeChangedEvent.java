package com.sollalix.zhuishushenqi.event;

public class RewardModeChangedEvent {

    public static void create(String p0, String p1, boolean p2) {
    }
}
