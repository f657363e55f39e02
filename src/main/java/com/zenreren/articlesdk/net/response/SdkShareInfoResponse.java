/*
 * Share details returned by the server, filled by Gson through the SerializedName keys. The
 * getters never return null for the text fields: most of them replace a missing value with an
 * empty string and store it. getShareTarget instead falls back to "timegroup" without storing it.
 * shareType is a plain int that holds one of the SHARE_TYPE constants.
 */
package com.zenreren.articlesdk.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.zenreren.articlesdk.net.request.base.SdkBaseResponse;

import java.io.Serializable;

/**
 * Keep stops the field names from being renamed, so Gson's reflection still finds every field and
 * its SerializedName key.
 */
@Keep
public class SdkShareInfoResponse extends SdkBaseResponse implements Serializable {

    /**
     * 分享链接
     */
    @SerializedName("shareUrl")
    @Keep
    private String shareUrl;
    /**
     * 分享图片
     */
    @SerializedName("shareImageUrl")
    @Keep
    private String shareImageUrl;
    /**
     * 分享文案
     */
    @SerializedName("shareContent")
    @Keep
    private String shareContent;
    /**
     * 分享的目标平台
     */
    @SerializedName("shareTarget")
    @Keep
    private String shareTarget;
    /**
     * 分享类型
     */
    @SerializedName("shareType")
    @Keep
    private int shareType = SHARE_TYPE_TEXT;

    /**
     * 链接
     */
    @Keep
    public static final int SHARE_TYPE_LINK = 0;
    /**
     * 图片
     */
    @Keep
    public static final int SHARE_TYPE_IMAGE = 1;
    /**
     * 文字
     */
    @Keep
    public static final int SHARE_TYPE_TEXT = 2;
    /**
     * 视频
     */
    @Keep
    public static final int SHARE_TYPE_VIDEO = 3;

    /**
     * 小程序
     */
    @Keep
    public static final int SHARE_TYPE_MINIPROGRAM = 4;

    // 小程序ID
    @SerializedName("miniProgramId")
    @Keep
    private String miniProgramId;

    //小程序路径
    @SerializedName("miniProgramPath")
    @Keep
    private String miniProgramPath;

    /**
     * 分享标题
     */
    @SerializedName("shareTitle")
    @Keep
    private String shareTitle;

    /**
     * A null miniProgramId is replaced by an empty string, and that value is stored, so later
     * calls and the field itself both hold the empty string.
     */
    @Keep
    public String getMiniProgramId() {
        if (miniProgramId == null) miniProgramId = "";
        return miniProgramId;
    }

    @Keep
    public String getMiniProgramPath() {
        if (miniProgramPath == null) miniProgramPath = "";
        return miniProgramPath;
    }

    @Keep
    public String getShareContent() {
        if (shareContent == null) shareContent = "";
        return shareContent;
    }

    @Keep
    public String getShareImageUrl() {
        if (shareImageUrl == null) shareImageUrl = "";
        return shareImageUrl;
    }

    /**
     * Unlike the other getters, this leaves the field null and just returns the fallback value
     * each time.
     */
    @Keep
    public String getShareTarget() {
        return shareTarget == null ? "timegroup" : shareTarget;
    }

    @Keep
    public String getShareTitle() {
        if (shareTitle == null) shareTitle = "";
        return shareTitle;
    }

    /**
     * This holds whatever number was set or parsed, and no check limits it to 0 through 4. When
     * nothing sets it, the field initialiser's SHARE_TYPE_TEXT (2) is returned.
     */
    @Keep
    public int getShareType() {
        return shareType;
    }

    @Keep
    public String getShareUrl() {
        if (shareUrl == null) shareUrl = "";
        return shareUrl;
    }

    @Keep
    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    @Keep
    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    @Keep
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    @Keep
    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    @Keep
    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    @Keep
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    @Keep
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Keep
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
