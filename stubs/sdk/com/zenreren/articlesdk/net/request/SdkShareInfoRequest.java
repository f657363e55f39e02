// Stand-in for the article SDK's share-info request (the SDK is not served): what is shared, where, and by whom.
package com.zenreren.articlesdk.net.request;

import com.zenreren.articlesdk.net.request.base.SdkBaseRequest;

public class SdkShareInfoRequest extends SdkBaseRequest {
    private String appid;
    private String appkey;
    private String userid;
    private String token;
    private String shareType;
    private String shareTarget;
    private String shareArtId;
    private String shareExtra;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareArtId(String shareArtId) {
        this.shareArtId = shareArtId;
    }

    public void setShareExtra(String shareExtra) {
        this.shareExtra = shareExtra;
    }
}
