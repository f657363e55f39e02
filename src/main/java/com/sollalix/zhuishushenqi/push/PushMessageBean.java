/*
 * Holds one push payload as plain string fields with getters and setters. JsonUtils fills it from
 * the push JSON, the proxy activity rewrites type, data and sf data on it, and JsonUtils
 * serializes it back into the "extra" of the app's launch intent.
 */
package com.sollalix.zhuishushenqi.push;

public class PushMessageBean {
    private String body;
    private String data;
    private String image;
    private String logo;
    private String messageId;
    private String pageTitle;
    private String pushType;
    /**
     * Filled by the proxy just before serialization with the outer push fields left over once
     * "customized" is taken out. It is read back later as the sensor_sf_data extra.
     */
    private String sensorSfData;
    private String srcTaskid;
    private String subType;
    private String taskid;
    private String title;
    private String type;

    public String getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public String getSubType() {
        return this.subType;
    }

    /**
     * The proxy overwrites this with "book-shelf" or "link" depending on the sf landing type.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPushType() {
        return this.pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getSrcTaskid() {
        return this.srcTaskid;
    }

    public void setSrcTaskid(String srcTaskid) {
        this.srcTaskid = srcTaskid;
    }

    /**
     * Used as the click task id when the link is opened through openInsideLink. The direct launch
     * route uses the gttask extra instead.
     */
    public String getTaskid() {
        return this.taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSensorSfData() {
        return this.sensorSfData;
    }

    public void setSensorSfData(String sensorSfData) {
        this.sensorSfData = sensorSfData;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Leaves out logo and sensorSfData.
     */
    @Override
    public String toString() {
        return "PushMessageBean{type='" + this.type + '\''
                + ", subType='" + this.subType + '\''
                + ", data='" + this.data + '\''
                + ", pageTitle='" + this.pageTitle + '\''
                + ", title='" + this.title + '\''
                + ", body='" + this.body + '\''
                + ", pushType='" + this.pushType + '\''
                + ", srcTaskid='" + this.srcTaskid + '\''
                + ", taskid='" + this.taskid + '\''
                + ", messageId='" + this.messageId + '\''
                + ", image='" + this.image + '\'' + '}';
    }
}
