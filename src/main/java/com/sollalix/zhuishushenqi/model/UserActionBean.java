/*
 * Builds usage-statistics payloads. initPostParam packs one device and user record into a
 * UserDeviceBean. The caller collects those records into a list, and initUserActionParam wraps the
 * list in a UserActionBean and serializes it to a JSON string. Gson writes fields by their
 * declared names, so the output has the form
 * {"dataInfos":[{"app_market_name":...,"client_version":...}]}. The snake_case field names are
 * therefore the wire format, and renaming a field changes the JSON key.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

/******** 用户操作统计 *********/
@NBSInstrumented public class UserActionBean implements Serializable {
    private List<UserDeviceBean> dataInfos;

    public UserActionBean() {
    }

    /**
     * This is a pass-through to the 13-argument UserDeviceBean constructor. Twelve of its
     * parameters are Strings in a fixed order, so swapped arguments still compile and land in the
     * wrong JSON keys.
     */
    public static UserDeviceBean initPostParam(String appMarketName, String clientVersion, String logTime, String
            operateType, int platform, String deviceIMEI, String deviceMac, String userId, String userName, String
            deviceType, String phoneModel, String phoneResolution, String osVersion) {
        return new UserDeviceBean(appMarketName, clientVersion, logTime, operateType, platform, deviceIMEI, deviceMac,
                userId, userName,
                deviceType, phoneModel, phoneResolution, osVersion);
    }

    /**
     * A new Gson instance is made on each call. With Gson's default settings, a null list drops
     * the dataInfos key and gives "{}", and an empty list gives {"dataInfos":[]}.
     */
    public static String initUserActionParam(List<UserDeviceBean> dataInfos) {
        Gson gson = new Gson();
        // The Gson instance and a new wrapper around the caller's list go through
        // NBSGsonInstrumentation.toJson, and the string it returns is the method's result.
        return NBSGsonInstrumentation.toJson(gson, new UserActionBean(dataInfos));
    }

    public List<UserDeviceBean> getDataInfos() {
        return dataInfos;
    }

    public void setDataInfos(List<UserDeviceBean> dataInfos) {
        this.dataInfos = dataInfos;
    }

    /**
     * This stores the caller's list reference as given, so later changes to that list show up in
     * any serialization done after them.
     */
    public UserActionBean(List<UserDeviceBean> dataInfos) {
        this.dataInfos = dataInfos;
    }

    /********************** 设备信息实体 ***********************/
    public static class UserDeviceBean implements Serializable {
        private String app_market_name;
        private String client_version;//版本号
        private String log_time;//日志时间
        private String operate_type;//操作类型
        private int platform;//平台信息
        private String device_imei;//设备IMEI
        private String device_mac;//设备MAC地址
        private String user_id;//用户Id
        private String user_name;//用户名字
        private String device_type;//设备类型
        private String phone_model;//手机型号
        private String phone_resolution;//手机分辨率
        private String os_version;//操作系统版本

        /**
         * The no-argument constructor lets reflective code such as Gson build an empty record. In
         * that case every String field starts null and platform starts at 0.
         */
        public UserDeviceBean() {
        }

        public String getApp_market_name() {
            return app_market_name;
        }

        /**
         * This getter is an alias for getApp_market_name and reads the same app_market_name field.
         */
        public String getAppmarket_name() {
            return app_market_name;
        }

        public String getClient_version() {
            return client_version;
        }

        public String getDevice_imei() {
            return device_imei;
        }

        public String getDevice_mac() {
            return device_mac;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getLog_time() {
            return log_time;
        }

        public String getOperate_type() {
            return operate_type;
        }

        public String getOs_version() {
            return os_version;
        }

        public String getPhone_model() {
            return phone_model;
        }

        public String getPhone_resolution() {
            return phone_resolution;
        }

        public int getPlatform() {
            return platform;
        }

        /**
         * This reads the same user_name field as getUser_name, so the two getters always agree.
         */
        public String getUserName() {
            return user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setApp_market_name(String appMarketName) {
            this.app_market_name = appMarketName;
        }

        /**
         * This setter writes the same field as setApp_market_name, so whichever of the two is
         * called last wins.
         */
        public void setAppmarket_name(String app_market_name) {
            this.app_market_name = app_market_name;
        }

        public void setClient_version(String clientVersion) {
            this.client_version = clientVersion;
        }

        public void setDevice_imei(String deviceIMEI) {
            this.device_imei = deviceIMEI;
        }

        public void setDevice_mac(String deviceMac) {
            this.device_mac = deviceMac;
        }

        public void setDevice_type(String deviceType) {
            this.device_type = deviceType;
        }

        public void setLog_time(String logTime) {
            this.log_time = logTime;
        }

        public void setOperate_type(String operateType) {
            this.operate_type = operateType;
        }

        public void setOs_version(String osVersion) {
            this.os_version = osVersion;
        }

        public void setPhone_model(String phoneModel) {
            this.phone_model = phoneModel;
        }

        public void setPhone_resolution(String phoneResolution) {
            this.phone_resolution = phoneResolution;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        /**
         * Like setUser_name, this sets user_name. Neither setter adds a separate key to the JSON,
         * because serialization reads fields and not accessors.
         */
        public void setUserName(String userName) {
            this.user_name = userName;
        }

        public void setUser_id(String userId) {
            this.user_id = userId;
        }

        public void setUser_name(String userName) {
            this.user_name = userName;
        }

        /**
         * The parameter order must match initPostParam's, because that method forwards its
         * arguments to this constructor in the same positions.
         */
        public UserDeviceBean(String appMarketName, String clientVersion, String logTime, String operateType, int
                platform, String deviceIMEI,
                              String deviceMac, String userId, String userName, String deviceType, String phoneModel,
                              String phoneResolution,
                              String osVersion) {
            this.app_market_name = appMarketName; //应用市场名称
            this.client_version = clientVersion;//版本号
            this.log_time = logTime;//日志时间
            this.operate_type = operateType;//操作类型
            this.platform = platform;//平台信息
            this.device_imei = deviceIMEI;//设备IMEI
            this.device_mac = deviceMac;//设备MAC地址
            this.user_id = userId;//用户userId
            this.user_name = userName;//用户userName
            this.device_type = deviceType;//设备类型
            this.phone_model = phoneModel;//手机型号
            this.phone_resolution = phoneResolution;//手机分辨率
            this.os_version = osVersion;//操作系统版本
        }
    }
}
