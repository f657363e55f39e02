package com.sollalix.zhuishushenqi.event;

/**
 * A user in a follower list was followed or unfollowed.
 */
public class FollowListEvent {
    public final String userId;
    public final boolean followed;

    public FollowListEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }
}
