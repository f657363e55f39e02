package com.android.zhuishushenqi.model.db.dbmodel;

public class PostUsefulRecord {
    public String userId;
    public String postId;
    public int type;

    public PostUsefulRecord(String userId, String postId, int type) {
        this.userId = userId;
        this.postId = postId;
        this.type = type;
    }

    public PostUsefulRecord() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostId() {
        return this.postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
