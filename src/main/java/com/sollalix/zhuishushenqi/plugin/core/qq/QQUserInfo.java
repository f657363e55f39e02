/*
 * Keeps only the nickname from a QQ user-info response. parse reads the nickname first and then
 * requires a list of further keys without storing them. A missing or mistyped later key only
 * prints a stack trace, and the nickname stays set.
 */
package com.sollalix.zhuishushenqi.plugin.core.qq;

import org.json.JSONObject;

public class QQUserInfo {
    private String nickname;

    /**
     * A null argument throws inside the try and is caught, leaving the nickname unchanged.
     */
    public void parse(JSONObject json) {
        try {
            this.nickname = json.getString("nickname");
            json.getString("figureurl");
            json.getString("figureurl_1");
            json.getString("figureurl_2");
            json.getString("figureurl_qq");
            json.getString("figureurl_qq_1");
            json.getString("figureurl_qq_2");
            json.getString("is_yellow_vip");
            json.getString("vip");
            json.getString("yellow_vip_level");
            json.getString("level");
            json.getString("is_yellow_year_vip");
            json.getInt("is_lost");
            json.getString("gender");
            json.getString("province");
            json.getString("city");
            json.getString("figureurl_qq");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: it gives an empty string until a parse has stored a nickname.
     */
    public String getNickname() {
        if (this.nickname == null) {
            return "";
        }
        return this.nickname;
    }
}
