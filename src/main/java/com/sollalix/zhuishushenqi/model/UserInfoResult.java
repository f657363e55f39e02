package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class UserInfoResult {
    private String avatar;
    private boolean doyan;
    private int followers;
    private int followings;
    private boolean official;

    public int getFollowers() {
        return followers;
    }

    public int getFollowings() {
        return followings;
    }

    public String getFullAvatar() {
        return ApiService.IMG_BASE_URL + avatar;
    }

    public boolean isDoyan() {
        return doyan;
    }

    public boolean isOfficial() {
        return official;
    }
}
