package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;
import java.util.Date;

public class UserInfo implements Serializable {
    private String _id;
    private String avatar;
    private String code;
    private String gender;
    private int lv;
    private long mobile;
    private String nickname;
    private Date nicknameUpdated;
    private boolean ok;
    private String type;
    private String userSex;

    public String getAvatar() {
        return avatar;
    }

    public String getCode() {
        return code;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return _id;
    }

    public int getLv() {
        return lv;
    }

    public long getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public Date getNicknameUpdated() {
        return nicknameUpdated;
    }

    public String getScaleAvatar(int type) {
        return ApiService.IMG_BASE_URL + avatar + (type == 1 ? "-avatars" : "-avatarl");
    }

    /**
     * The community role of a user type, as an index into ForumConstants.roleIcons: 1 author,
     * 2 doyen, 3 official, 4 moderator, 5 commentator; 0 (no badge) for anyone else.
     */
    public static int getStateType(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "author":
                return 1;
            case "doyen":
                return 2;
            case "official":
                return 3;
            case "moderator":
                return 4;
            case "commentator":
                return 5;
            default:
                return 0;
        }
    }

    public String getType() {
        return type;
    }

    public String getUserSex() {
        return userSex;
    }

    public boolean isOk() {
        return ok;
    }
}
