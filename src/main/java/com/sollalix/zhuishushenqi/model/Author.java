package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class Author implements java.io.Serializable {
    private String _id;
    private String avatar;
    private String gender;
    private int lv;
    private String nickname;
    private String type;

    public String getFullAvatar() {
        return ApiService.IMG_BASE_URL + avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getLv() {
        return lv;
    }

    public String getNickname() {
        return nickname;
    }

    public String getScaleAvatar() {
        return ApiService.IMG_BASE_URL + avatar + "-avatarl";
    }

    /** The role badge of the author, see {@link UserInfo#getStateType(String)}. */
    public int getStateType() {
        return UserInfo.getStateType(type);
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
