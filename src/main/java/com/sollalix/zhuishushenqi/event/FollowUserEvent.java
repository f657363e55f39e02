package com.sollalix.zhuishushenqi.event;

/**
 * A user was followed or unfollowed from a profile, post or answer.
 */
public class FollowUserEvent {
    public final String userId;
    public final boolean followed;

    public FollowUserEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }
}
