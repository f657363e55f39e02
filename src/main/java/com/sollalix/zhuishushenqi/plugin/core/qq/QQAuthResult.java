/*
 * Holds the fields of a QQ login response. parse stores ret, access_token, openid and expires_in,
 * then requires several more keys without keeping them. JSONObject getters throw when a key is
 * missing or has the wrong type, and the catch only prints the trace. Fields read before the
 * failing key therefore take new values, while later ones keep their old values. For example, a
 * response without "pf" still sets all four stored fields.
 */
package com.sollalix.zhuishushenqi.plugin.core.qq;

import org.json.JSONObject;

public class QQAuthResult {
    private String openId;
    private String accessToken;
    private long expiresIn;
    private int ret;

    public void parse(JSONObject json) {
        // A null response returns at once and leaves any earlier values in place.
        if (json == null) {
            return;
        }
        try {
            this.ret = json.getInt("ret");
            this.accessToken = json.getString("access_token");
            this.openId = json.getString("openid");
            this.expiresIn = json.getInt("expires_in");
            json.getString("pf");
            json.getString("pfkey");
            json.getString("pay_token");
            json.getString("msg");
            json.getString("login_cost");
            json.getString("query_authority_cost");
            json.getString("authority_cost");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a missing token to an empty string, unlike getToken.
     */
    public String getAccessToken() {
        if (this.accessToken == null) {
            return "";
        }
        return this.accessToken;
    }

    public long getExpiresIn() {
        return this.expiresIn;
    }

    public String getOpenId() {
        if (this.openId == null) {
            return "";
        }
        return this.openId;
    }

    public int getRet() {
        return this.ret;
    }

    /**
     * Returns the raw field, which is null before a successful parse.
     */
    public String getToken() {
        return this.accessToken;
    }

    public String getOpenIdValue() {
        if (this.openId == null) {
            return "";
        }
        return this.openId;
    }
}
