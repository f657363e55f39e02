/*
 * Holds device and app fields for error reports; each defaults to "-1" so an unfilled field still
 * has a placeholder. Setters store values as given, including null, and DeviceInfoCollector does
 * the empty-to-"-1" substitution.
 */
package com.sollalix.zhuishushenqi.report.model;

public class DeviceInfo {
    private String channel = "-1";
    private String deviceId = "-1";
    private String deviceModel = "-1";
    private String networkType = "-1";
    private String osVersion = "-1";
    private String appVersion = "-1";

    public String getChannel() {
        return this.channel;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
