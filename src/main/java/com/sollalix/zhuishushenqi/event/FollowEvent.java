package com.sollalix.zhuishushenqi.event;

public class FollowEvent {
    public String userId;

    public FollowEvent(String userId, boolean p1) {
        this.userId = userId;
    }
}
