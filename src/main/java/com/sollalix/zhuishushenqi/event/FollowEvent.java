package com.sollalix.zhuishushenqi.event;

/**
 * A user was followed or unfollowed.
 */
public class FollowEvent {
    public final String userId;
    public final boolean followed;

    public FollowEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }
}
