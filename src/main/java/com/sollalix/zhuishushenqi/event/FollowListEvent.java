package com.sollalix.zhuishushenqi.event;

public class FollowListEvent {
    public String userId;

    public FollowListEvent(String userId, boolean p1) {
        this.userId = userId;
    }
}
