package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

/**
 * The delivery (CPS) channel of this install as the server knows it: the ids it was attributed to
 * and the latest promoted scene (what to open on first start). "-1" or an empty value means unset.
 */
public class CpsChannelInfo {
    private boolean ok;
    private String cpsId;
    private String uaChannelId;
    private String channel;
    private String subChannel;
    private String promoterId;
    private String recommendChannel;
    private String clientId;
    private String clientToken;
    private String latestBookId;
    private String latestSceneType;
    private String latestTypeValue;
    private String latestChannelId;
    private String latestChannelName;

    public boolean isOk() {
        return this.ok;
    }

    /**
     * Scene types "1" (read a book), "2" (book detail), "3" (web page) and "4" (shelf) are the ones
     * CpsChannelSplashHandler acts on; empty or "-1" means there is nothing to open.
     */
    public boolean isSceneTypeValid() {
        return !TextUtils.isEmpty(this.latestSceneType) && !"-1".equals(this.latestSceneType);
    }

    public String getCpsId() {
        return this.cpsId;
    }

    public String getUaChannelId() {
        return this.uaChannelId;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getSubChannel() {
        return this.subChannel;
    }

    public String getPromoterId() {
        return this.promoterId;
    }

    public String getRecommendChannel() {
        return this.recommendChannel;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientToken() {
        return this.clientToken;
    }

    public String getLatestBookId() {
        return this.latestBookId;
    }

    public String getLatestSceneType() {
        return this.latestSceneType;
    }

    public String getLatestTypeValue() {
        return this.latestTypeValue;
    }

    public String getLatestChannelId() {
        return this.latestChannelId;
    }

    public String getLatestChannelName() {
        return this.latestChannelName;
    }
}
