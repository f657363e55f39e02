package com.sollalix.zhuishushenqi.model.mine;

import com.sollalix.zhuishushenqi.api.ApiService;

public class ContactFollower {
    private String _id;
    private String avatar;
    private boolean followed;
    private int followers;
    private int followings;
    private int lv;
    private String mobile;
    private String nickname;
    private String source;
    private String type;

    public int getFollowers() {
        return followers;
    }

    public int getFollowings() {
        return followings;
    }

    public String getFullAvatar() {
        return ApiService.IMG_BASE_URL + avatar;
    }

    public int getLv() {
        return lv;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
