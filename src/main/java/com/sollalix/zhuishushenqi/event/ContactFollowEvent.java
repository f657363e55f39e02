package com.sollalix.zhuishushenqi.event;

public class ContactFollowEvent {
    public String userId;

    public ContactFollowEvent(String userId, boolean p1) {
        this.userId = userId;
    }
}
