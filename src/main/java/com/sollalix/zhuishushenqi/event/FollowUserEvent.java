package com.sollalix.zhuishushenqi.event;

public class FollowUserEvent {
    public boolean followed;
    public boolean following;
    public String userId;

    public FollowUserEvent(String userId, boolean p1) {
        this.userId = userId;
    }
}
