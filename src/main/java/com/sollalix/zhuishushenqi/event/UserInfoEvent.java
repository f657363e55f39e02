package com.sollalix.zhuishushenqi.event;

/**
 * A third-party account (Huawei) signed in silently: its token, its open id and its profile.
 */
public class UserInfoEvent {
    public String accessToken;
    public String uid;
    public String nickname;
    public String avatar;

    public UserInfoEvent(String accessToken, String uid, String nickname, String avatar) {
        this.accessToken = accessToken;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
