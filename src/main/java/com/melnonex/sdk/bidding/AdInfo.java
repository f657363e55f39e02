/*
 * Holds one ad's display text, media URLs and per-event tracking URL arrays, filled through
 * setters and read back by getters. The open, start, end, download, install, pause, resume, error
 * and view URL getters pass their array through processActivityId, which replaces the
 * __ACTIVITY_ID__ placeholder with activityId in place; the other getters return the stored array
 * unchanged. getAdType maps templateType to an ad type code and checks isIconUrlValid for
 * templates 1 and 2. getButtonLabel falls back to a fixed label when none is set.
 */
package com.melnonex.sdk.bidding;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示一个广告数据
 */
public class AdInfo {
    private String title;
    private String description;
    /**
     * Substituted for __ACTIVITY_ID__ in the URLs returned by the processing getters; when it is
     * null or empty, those arrays are returned untouched.
     */
    private String activityId;

    private String sourceName;
    private String sourceIcon;

    private String slotId;

    private String iconUrl;
    private String linkUrl;

    private String buttonLabel;

    private String buttonText;

    /**
     * Raw template code from the ad data, read only by getAdType.
     */
    private int templateType;
    private int renderType;

    /**
     * Created lazily by addTag, so getTags returns null until the first tag is added.
     */
    private List<String> tags;

    private String[] imageUrls;
    private String[] deepLinkUrls;

    private String[] viewUrls;

    private String[] openUrls;
    private String[] installUrls;
    private String[] exposureUrls;
    private String[] downloadUrls;
    private String[] closeUrls;
    private String[] clickUrls;
    private String[] startUrls;
    private String[] pauseUrls;
    private String[] resumeUrls;
    private String[] endUrls;
    private String[] threeQuarterUrls;
    private String[] errorUrls;

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setDeepLinkUrls(String[] deepLinkUrls) {
        this.deepLinkUrls = deepLinkUrls;
    }

    public void setOpenUrls(String[] openUrls) {
        this.openUrls = openUrls;
    }

    public void setExposureUrls(String[] exposureUrls) {
        this.exposureUrls = exposureUrls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String[] getDeepLinkUrls() {
        return deepLinkUrls;
    }

    /**
     * Rewrites openUrls in place, so after the first call the stored array itself holds the
     * substituted URLs.
     */
    public String[] getOpenUrls() {
        return processActivityId(openUrls);
    }

    public String[] getExposureUrls() {
        return exposureUrls;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setCloseUrls(String[] closeUrls) {
        this.closeUrls = closeUrls;
    }

    public void setClickUrls(String[] clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setPauseUrls(String[] pauseUrls) {
        this.pauseUrls = pauseUrls;
    }

    public void setResumeUrls(String[] resumeUrls) {
        this.resumeUrls = resumeUrls;
    }

    public void setErrorUrls(String[] errorUrls) {
        this.errorUrls = errorUrls;
    }

    public String[] getStartUrls() {
        return processActivityId(startUrls);
    }

    public String[] getEndUrls() {
        return processActivityId(endUrls);
    }

    public String[] getClickUrls() {
        return clickUrls;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String[] getCloseUrls() {
        return closeUrls;
    }

    public String[] getDownloadUrls() {
        return processActivityId(downloadUrls);
    }

    public String getButtonLabel() {
        // Falls back to a fixed default label when buttonLabel is null or empty.
        return TextUtils.isEmpty(buttonLabel) ? "查看详情" : buttonLabel;
    }

    public void setStartUrls(String[] startUrls) {
        this.startUrls = startUrls;
    }

    public void setEndUrls(String[] endUrls) {
        this.endUrls = endUrls;
    }

    public void setThreeQuarterUrls(String[] threeQuarterUrls) {
        this.threeQuarterUrls = threeQuarterUrls;
    }

    public void setDownloadUrls(String[] downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    // 模板类型映射为广告类型
    public int getAdType() {
        // Templates 1 and 2 share a case: an http or https iconUrl gives 2, while an empty or
        // non-http iconUrl gives 1. Unmapped codes give 0, including 0 when the template type was
        // never set.
        switch (templateType) {
            case 1:
            case 2:
                if (isIconUrlValid()) {
                    return 2;
                } else {
                    return 1;
                }
            case 3:
            case 4:
                return 3;
            case 5:
                return 6;
            case 6:
                return 7;
            case 9:
                return 5;
            case 7:
            case 8:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * 判断linkUrl是否是有效的http、https路径
     */
    public boolean isLinkUrlValid() {
        // Only the scheme prefix is checked, and the check is case-sensitive, so an upper-case
        // scheme or an empty string counts as invalid.
        return !TextUtils.isEmpty(linkUrl) && (linkUrl.startsWith("http://") || linkUrl.startsWith("https://"));
    }


    /**
     * 判断是否是apk下载链接
     */
    public boolean isApkLink() {
        // Matches ".apk" anywhere in a valid http(s) linkUrl, including inside a query string.
        return isLinkUrlValid() && linkUrl.contains(".apk");
    }

    /**
     * 判断iconUrl是否是有效的http、https路径
     */
    public boolean isIconUrlValid() {
        return !TextUtils.isEmpty(iconUrl) && (iconUrl.startsWith("http://") || iconUrl.startsWith("https://"));
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String[] getInstallUrls() {
        return processActivityId(installUrls);
    }

    public String[] getPauseUrls() {
        return processActivityId(pauseUrls);
    }

    public String[] getResumeUrls() {
        return processActivityId(resumeUrls);
    }

    public String[] getErrorUrls() {
        return processActivityId(errorUrls);
    }

    public String[] getViewUrls() {
        return processActivityId(viewUrls);
    }

    public void setViewUrls(String[] viewUrls) {
        this.viewUrls = viewUrls;
    }

    public void setInstallUrls(String[] installUrls) {
        this.installUrls = installUrls;
    }

    public void addTag(String tag){
        if(tags==null){
            tags = new ArrayList<>();
        }
        // Inserting at index size appends, so tags keep the order they were added in and
        // duplicates are kept.
        tags.add(tags.size(), tag);
    }
    /**
     * Returns the same array reference it receives, and returns early for null, an empty array or
     * a missing activityId. Every occurrence of the placeholder is replaced in each non-empty
     * entry. The array is modified in place, so the array passed to the setter changes too and
     * later calls find nothing left to replace.
     */
    private String[] processActivityId(String[] urls) {
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(activityId)) return urls;
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            if (!TextUtils.isEmpty(url) && url.contains("__ACTIVITY_ID__")) {
                url = url.replace("__ACTIVITY_ID__", activityId);
            }
            // Entries without the placeholder, including null ones, are written back unchanged.
            urls[i] = url;
        }
        return urls;
    }
}
