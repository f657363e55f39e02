/*
 * Request body for SDK initialisation: it carries the caller's app, user and reward values plus
 * details of the device.
 */
package com.zenreren.articlesdk.net.request;

import android.os.Build;

import androidx.annotation.Keep;

import com.zenreren.articlesdk.net.request.base.SdkBaseRequest;

import app.util.AppUtils;

import java.io.Serializable;

/**
 * Field names are kept from shrinking and renaming, so the names that reflection-based
 * serialisation writes still match the keys the server expects.
 */
@Keep
public class SdkInitRequest extends SdkBaseRequest implements Serializable {
    @Keep
    private String appid;
    @Keep
    private String appkey;
    @Keep
    private String userid;

    @Keep
    private String reward;
    @Keep
    private String unit;
    /**
     * 系统 写死
     **/
    @Keep
    private String os = "Android";
    /**
     * 系统号
     **/
    @Keep
    private String osversion = AppUtils.appendIntString(new StringBuilder(), Build.VERSION.SDK_INT, "");
    @Keep
    private String mobileboard = Build.BOARD;
    /**
     * 手机机型
     **/
    @Keep
    private String mobilemodel = Build.MODEL;

    /**
     * Note the parameter order: appid comes before appkey, even though the assignments below run
     * in a different order.
     */
    @Keep
    public SdkInitRequest(String appid, String appkey, String userid, String reward, String unit) {
        this.appkey = appkey;
        this.appid = appid;
        this.userid = userid;
        this.reward = reward;
        this.unit = unit;
    }

    @Keep
    public String getAppid() {
        return appid;
    }

    @Keep
    public String getAppkey() {
        return appkey;
    }

    @Keep
    public String getReward() {
        return reward;
    }

    @Keep
    public String getUnit() {
        return unit;
    }

    @Keep
    public String getUserid() {
        return userid;
    }

    @Keep
    public void setAppid(String appid) {
        this.appid = appid;
    }

    @Keep
    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    @Keep
    public void setReward(String reward) {
        this.reward = reward;
    }

    @Keep
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Keep
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
