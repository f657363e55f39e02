package com.sollalix.zhuishushenqi.event;

/**
 * A phone contact was followed or unfollowed.
 */
public class ContactFollowEvent {
    public final String userId;
    public final boolean followed;

    public ContactFollowEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }
}
