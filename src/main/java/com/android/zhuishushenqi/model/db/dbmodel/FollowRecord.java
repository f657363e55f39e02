package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * A user followed by the signed-in user.
 */
public class FollowRecord {
    private Long id;
    private String userId;
    private String followedId;

    public FollowRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFollowedId() {
        return this.followedId;
    }

    public void setFollowedId(String followedId) {
        this.followedId = followedId;
    }
}
