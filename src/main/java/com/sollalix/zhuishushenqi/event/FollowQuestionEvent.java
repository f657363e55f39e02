package com.sollalix.zhuishushenqi.event;

public class FollowQuestionEvent {
    public boolean followed;

    public FollowQuestionEvent(String p0, boolean followed) {
        this.followed = followed;
    }
}
