/*
 * Holds one advert record as a mix of public fields, which code reads and assigns directly, and
 * private fields behind getters and setters. It implements Serializable so a record can travel as
 * a Java-serialized object, and every field it declares is a String, String array, int or boolean.
 * toString reports only part of the fields.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Arrays;

public class AdvertData implements Serializable {
    /**
     * Starts at -1 rather than the int default of 0, so a record whose adType was never assigned
     * can be told apart from one set to 0.
     */
    public int adType = -1;

    /**
     * These public fields have no accessors, and each String among them stays null until something
     * assigns it.
     */
    public String adPosition;
    public String smallAppUrl;
    public String beginTime;
    public String endTime;
    public String jumpType;

    public String adPkgName;
    public String adCorpName;
    public String ownerId;
    public String planId;
    public int bookPrice;
    public int advType;
    public String productId;
    public String requestTime;

    public String targetPageImg;
    public String targetPageDesc;
    public String adDesc;
    public String agentIcon;
    public String icon;
    public String fileUrl;
    public String videoPlayTime;
    public int validSlideClick;
    public int everyoneLimit;
    /**
     * The private fields from here on are reached only through the getters and setters below.
     */
    private String _id;
    private String desc;
    private String img;
    private String insideLink;
    private boolean isApk;
    private int apkSize;
    private int priority;
    private String[] showAt;
    private String title;
    private String type;
    private String url;
    private String screenAdIcon;

    public String getAdCorpName() {
        return this.adCorpName;
    }

    public String getAdDesc() {
        return this.adDesc;
    }

    public String getAdPkgName() {
        return this.adPkgName;
    }

    public int getApkSize() {
        return this.apkSize;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getImg() {
        return this.img;
    }

    public String getInsideLink() {
        return this.insideLink;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getScreenAdIcon() {
        return this.screenAdIcon;
    }

    public void setScreenAdIcon(String screenAdIcon) {
        this.screenAdIcon = screenAdIcon;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through the result show up in
     * this record.
     */
    public String[] getShowAt() {
        return this.showAt;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String get_id() {
        return this._id;
    }

    public boolean isApk() {
        return this.isApk;
    }

    public void setAdCorpName(String adCorpName) {
        this.adCorpName = adCorpName;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdPkgName(String adPkgName) {
        this.adPkgName = adPkgName;
    }

    /**
     * Writes the same isApk field as setIsApk, so either setter name sets the flag that isApk
     * returns.
     */
    public void setApk(boolean isApk) {
        this.isApk = isApk;
    }

    public void setApkSize(int apkSize) {
        this.apkSize = apkSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInsideLink(String insideLink) {
        this.insideLink = insideLink;
    }

    public void setIsApk(boolean isApk) {
        this.isApk = isApk;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Keeps the caller's array reference as it is, so later changes to that array also change this
     * record.
     */
    public void setShowAt(String[] showAt) {
        this.showAt = showAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String id) {
        this._id = id;
    }

    @Override
    public String toString() {
        // Leaves out the public fields declared from adPkgName through everyoneLimit, so their
        // values never appear in this output; Arrays.toString prints a null showAt as null and
        // otherwise lists its elements in brackets.
        return "AdvertData{adType=" + this.adType +
                ", adPosition='" + this.adPosition + '\'' +
                ", smallAppUrl='" + this.smallAppUrl + '\'' +
                ", beginTime='" + this.beginTime + '\'' +
                ", endTime='" + this.endTime + '\'' +
                ", jumpType='" + this.jumpType + '\'' +
                ", img='" + this.img + '\'' +
                ", title='" + this.title + '\'' +
                ", desc='" + this.desc + '\'' +
                ", url='" + this.url + '\'' +
                ", _id='" + this._id + '\'' +
                ", isApk=" + this.isApk +
                ", apkSize=" + this.apkSize +
                ", priority=" + this.priority +
                ", insideLink='" + this.insideLink + '\'' +
                ", type='" + this.type + '\'' +
                ", showAt=" + Arrays.toString(this.showAt) +
                ", screenAdIcon='" + this.screenAdIcon + '\'' +
                '}';
    }
}
