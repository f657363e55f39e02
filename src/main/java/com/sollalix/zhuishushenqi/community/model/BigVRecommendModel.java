package com.sollalix.zhuishushenqi.community.model;

public class BigVRecommendModel {
    private String _id;
    private String avatar;
    private boolean followStatus;
    private int follower;
    private int following;
    private int lv;
    private String mobile;
    private String mobileNick;
    private String nickname;
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public boolean getFollowStatus() {
        return followStatus;
    }

    public int getFollower() {
        return follower;
    }

    public int getFollowing() {
        return following;
    }

    public int getLv() {
        return lv;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileNick() {
        return mobileNick;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public void setMobileNick(String mobileNick) {
        this.mobileNick = mobileNick;
    }
}
