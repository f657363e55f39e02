/*
 * Carries a user's profile data and adds two derived views: an avatar address built from a fixed
 * image base plus an "-avatars" suffix, and a numeric index for the type string. All other members
 * are plain getters and setters.
 */
package com.sollalix.zhuishushenqi.model.homebookcity;

import com.sollalix.zhuishushenqi.api.ApiService;

import app.util.AppUtils;

import java.io.Serializable;

public class AuthorBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * this class.
     */
    private static final long serialVersionUID = 7156728435607892411L;
    private Object activityAvatar;
    private String avatar;
    private int followers;
    private int followings;
    private String gender;
    private int lv;
    private String nickname;
    /**
     * Lookup table for getStateType; as an instance field, not static, each object holds its own
     * copy and Java serialization writes it along with the other fields.
     */
    private String[] typeState = {"normal", "author", "doyen", "official", "moderator", "commentator"};
    private String type;
    private String _id;

    public Object getActivityAvatar() {
        return this.activityAvatar;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getFollowers() {
        return this.followers;
    }

    public int getFollowings() {
        return this.followings;
    }

    /**
     * Built from ApiService.IMG_BASE_URL, the avatar path and the "-avatars" suffix, passed to
     * AppUtils.
     */
    public String getFullAvatarCover() {
        return AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.avatar, "-avatars");
    }

    public String getGender() {
        return this.gender;
    }

    public int getLv() {
        return this.lv;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * Linear search for type in typeState that returns its index, e.g. "doyen" gives 2; a null or
     * unlisted type falls through to 0, the same result as "normal".
     */
    public int getStateType() {
        for (int i = 0; i < this.typeState.length; i++) {
            if (this.typeState[i].equals(this.type)) {
                return i;
            }
        }
        return 0;
    }

    public String getType() {
        return this.type;
    }

    public String get_id() {
        return this._id;
    }

    public void setActivityAvatar(Object obj) {
        this.activityAvatar = obj;
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setFollowers(int i) {
        this.followers = i;
    }

    public void setFollowings(int i) {
        this.followings = i;
    }

    public void setGender(String str) {
        this.gender = str;
    }

    public void setLv(int i) {
        this.lv = i;
    }

    public void setNickname(String str) {
        this.nickname = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void set_id(String str) {
        this._id = str;
    }
}
