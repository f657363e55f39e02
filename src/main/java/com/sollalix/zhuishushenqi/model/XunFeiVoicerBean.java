/*
 * Describes one voice entry: names, speakerId and resId, icons, description, sex, age, accent and
 * field, plus resPath, resSize, listenPath, version, engineType and engineVersion. It also holds
 * price, downloads, sortId, two expiration strings and int flags such as isVip and isDefault.
 * Callers either fill it through the no-arg constructor and setters (or a field-based mapper), or
 * build a minimal entry from name, nickname and engineType. Every member is a plain field with a
 * getter and setter, and nothing is computed or validated.
 */
package com.sollalix.zhuishushenqi.model;

public class XunFeiVoicerBean {
    private String accent;
    private int age;
    private String appid;
    /**
     * Both expiration dates are plain strings, and nothing here parses or compares them.
     */
    private String commonExpirationDate;
    private String description;
    private int downloads;
    private int engineVersion;
    private String ent;
    private String experienceExpirationDate;
    private String field;
    /**
     * The is-prefixed flags are ints, not booleans, and their getters keep names such as
     * getIsActive. This class does not define which int values mean on or off.
     */
    private int isActive;
    private int isDefault;
    private int isNew;
    private int isRecommend;
    private int isVip;
    private String largeIcon;
    private int level;
    private String listenPath;
    private String name;
    private String nickname;
    private String engineType;
    /**
     * price, resSize, downloads and sortId are ints that default to 0, so an unset value looks the
     * same as a real zero.
     */
    private int price;
    private int resId;
    private String resPath;
    private int resSize;
    private String sex;
    private String smallIcon;
    private int sortId;
    private int speakerId;
    private String updateTime;
    private int version;

    /**
     * Leaves every String null and every int 0, for setters or a mapper to fill.
     */
    public XunFeiVoicerBean() {
    }

    /**
     * Sets only the three given fields. Every other field keeps its default, so for entries built
     * this way getResPath returns null and getResId returns 0.
     */
    public XunFeiVoicerBean(String name, String nickname, String engineType) {
        this.name = name;
        this.nickname = nickname;
        this.engineType = engineType;
    }


    public String getAccent() {
        return this.accent;
    }

    public int getAge() {
        return this.age;
    }

    public String getAppid() {
        return this.appid;
    }

    public String getCommonExpirationDate() {
        return this.commonExpirationDate;
    }

    public String getDescription() {
        return this.description;
    }

    public int getDownloads() {
        return this.downloads;
    }

    /**
     * Returns engineType, the only string besides name and nickname that the three-argument
     * constructor sets.
     */
    public String getEngineType() {
        return this.engineType;
    }

    public int getEngineVersion() {
        return this.engineVersion;
    }

    public String getEnt() {
        return this.ent;
    }

    public String getExperienceExpirationDate() {
        return this.experienceExpirationDate;
    }

    public String getField() {
        return this.field;
    }

    public int getIsActive() {
        return this.isActive;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public int getIsNew() {
        return this.isNew;
    }

    public int getIsRecommend() {
        return this.isRecommend;
    }

    public int getIsVip() {
        return this.isVip;
    }

    public String getLargeIcon() {
        return this.largeIcon;
    }

    public int getLevel() {
        return this.level;
    }

    public String getListenPath() {
        return this.listenPath;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPrice() {
        return this.price;
    }

    public int getResId() {
        return this.resId;
    }

    public String getResPath() {
        return this.resPath;
    }

    public int getResSize() {
        return this.resSize;
    }

    public String getSex() {
        return this.sex;
    }

    public String getSmallIcon() {
        return this.smallIcon;
    }

    public int getSortId() {
        return this.sortId;
    }

    /**
     * speakerId and resId are separate int fields, and nothing here links one to the other.
     */
    public int getSpeakerId() {
        return this.speakerId;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    /**
     * version and engineVersion are independent ints, and neither is compared with the other here.
     */
    public int getVersion() {
        return this.version;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCommonExpirationDate(String commonExpirationDate) {
        this.commonExpirationDate = commonExpirationDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setEngineVersion(int engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setEnt(String ent) {
        this.ent = ent;
    }

    public void setExperienceExpirationDate(String experienceExpirationDate) {
        this.experienceExpirationDate = experienceExpirationDate;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setListenPath(String listenPath) {
        this.listenPath = listenPath;
    }

    /**
     * Setters overwrite without checks, so null and empty strings are stored as given.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public void setResSize(int resSize) {
        this.resSize = resSize;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }


}
