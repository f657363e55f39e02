/*
 * Holds one error log record as 22 strings, each starting at "-1" so that a field nobody filled in
 * still shows a value instead of null. Callers fill fields through the setters, which ignore null
 * or empty input, and read them back through the getters or as one line from toString. Because no
 * setter can store null and every field has a default, every getter returns a non-null string on
 * an instance built through this class.
 */
package com.sollalix.zhuishushenqi.model.log;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Every field is a String, codes and flags included, so callers turn numbers and booleans into
 * text before setting them, e.g. "404" rather than 404.
 */
public class ErrorBean implements Serializable {
    //客户端版本号
    private String client_version = "-1";
    //客户端包渠道
    private String app_market = "-1";
    //手机唯一标识
    private String device_id = "-1";
    //手机型号
    private String device_model = "-1";
    //屏幕尺寸
    private String resolution = "-1";
    //手机系统版本
    private String system_version = "-1";
    //用户id
    private String user_id = "-1";
    //日志生成时间
    private String log_time = "-1";
    //书籍id
    private String book_id = "-1";
    //书籍名称
    private String book_name = "-1";
    //部分id
    private String part_id = "-1";
    //部分名称
    private String part_name = "-1";
    //页面id
    private String page_id = "-1";
    //api类型
    private String api_type = "-1";
    //错误类型
    private String error_type = "-1";
    /**
     * Kept as text like the rest, e.g. "500"; it stays "-1" until a non-empty value arrives
     * through setHttp_code.
     */
    private String http_code = "-1";
    /**
     * Same rule as the other fields: a String that keeps "-1" until setBusiness_type gets a
     * non-empty argument.
     */
    private String business_type = "-1";
    //网络
    private String network = "-1";
    //是否为VIP源
    private String is_vipsource = "-1";
    //错误的url
    private String url = "-1";
    //Post参数
    private String postbody = "-1";
    //错误返回
    private String error_return = "-1";

    /**
     * The getters do no conversion; what comes back is either the "-1" default or the last
     * non-empty string a setter accepted.
     */
    public String getApi_type() {
        return api_type;
    }

    public String getApp_market() {
        return app_market;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public String getClient_version() {
        return client_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getError_return() {
        return error_return;
    }

    public String getError_type() {
        return error_type;
    }

    public String getHttp_code() {
        return http_code;
    }

    public String getIs_vipsource() {
        return is_vipsource;
    }

    public String getLog_time() {
        return log_time;
    }

    public String getNetwork() {
        return network;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getPart_id() {
        return part_id;
    }

    public String getPart_name() {
        return part_name;
    }

    public String getPostbody() {
        return postbody;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSystem_version() {
        return system_version;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so setApi_type(null) or setApi_type("")
     * leaves the previous value in place, while " " is non-empty and is stored. Every setter below
     * follows this same guard.
     */
    public void setApi_type(String api_type) {
        if (!TextUtils.isEmpty(api_type)) {
            this.api_type = api_type;
        }
    }

    public void setApp_market(String app_market) {
        if (!TextUtils.isEmpty(app_market)) {
            this.app_market = app_market;
        }
    }

    public void setBook_id(String book_id) {
        if (!TextUtils.isEmpty(book_id)) {
            this.book_id = book_id;
        }
    }

    public void setBook_name(String book_name) {
        if (!TextUtils.isEmpty(book_name)) {
            this.book_name = book_name;
        }
    }

    public void setBusiness_type(String business_type) {
        if (!TextUtils.isEmpty(business_type)) {
            this.business_type = business_type;
        }
    }

    public void setClient_version(String client_version) {
        if (!TextUtils.isEmpty(client_version)) {
            this.client_version = client_version;
        }
    }

    public void setDevice_id(String device_id) {
        if (!TextUtils.isEmpty(device_id)) {
            this.device_id = device_id;
        }
    }

    public void setDevice_model(String device_model) {
        if (!TextUtils.isEmpty(device_model)) {
            this.device_model = device_model;
        }
    }

    public void setError_return(String error_return) {
        if (!TextUtils.isEmpty(error_return)) {
            this.error_return = error_return;
        }
    }

    public void setError_type(String error_type) {
        if (!TextUtils.isEmpty(error_type)) {
            this.error_type = error_type;
        }
    }

    public void setHttp_code(String http_code) {
        if (!TextUtils.isEmpty(http_code)) {
            this.http_code = http_code;
        }
    }

    public void setIs_vipsource(String is_vipsource) {
        if (!TextUtils.isEmpty(is_vipsource)) {
            this.is_vipsource = is_vipsource;
        }
    }

    /**
     * With the guard, setLog_time("x") followed by setLog_time("") still leaves "x". A field can
     * only go back to its default by passing "-1" explicitly.
     */
    public void setLog_time(String log_time) {
        if (!TextUtils.isEmpty(log_time)) {
            this.log_time = log_time;
        }
    }

    public void setNetwork(String network) {
        if (!TextUtils.isEmpty(network)) {
            this.network = network;
        }
    }

    public void setPage_id(String page_id) {
        if (!TextUtils.isEmpty(page_id)) {
            this.page_id = page_id;
        }
    }

    public void setPart_id(String part_id) {
        if (!TextUtils.isEmpty(part_id)) {
            this.part_id = part_id;
        }
    }

    public void setPart_name(String part_name) {
        if (!TextUtils.isEmpty(part_name)) {
            this.part_name = part_name;
        }
    }

    /**
     * Post bodies and server replies can be long; they are stored whole, with no trimming or
     * length limit.
     */
    public void setPostbody(String postbody) {
        if (!TextUtils.isEmpty(postbody)) {
            this.postbody = postbody;
        }
    }

    public void setResolution(String resolution) {
        if (!TextUtils.isEmpty(resolution)) {
            this.resolution = resolution;
        }
    }

    public void setSystem_version(String system_version) {
        if (!TextUtils.isEmpty(system_version)) {
            this.system_version = system_version;
        }
    }

    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

    public void setUser_id(String user_id) {
        if (!TextUtils.isEmpty(user_id)) {
            this.user_id = user_id;
        }
    }

    @Override
    public String toString() {
        // The label reads "ErrorModel{" and the fields are printed in their own order: client and
        // device details first, then book and page, then the request and its result. A fresh
        // instance prints ErrorModel{client_version='-1', app_market='-1', ... ,
        // error_return='-1'}.
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorModel{");
        sb.append("client_version='").append(client_version).append('\'');
        sb.append(", app_market='").append(app_market).append('\'');
        sb.append(", user_id='").append(user_id).append('\'');
        sb.append(", device_id='").append(device_id).append('\'');
        sb.append(", device_model='").append(device_model).append('\'');
        sb.append(", log_time='").append(log_time).append('\'');
        sb.append(", network='").append(network).append('\'');
        sb.append(", resolution='").append(resolution).append('\'');
        sb.append(", system_version='").append(system_version).append('\'');
        sb.append(", book_id='").append(book_id).append('\'');
        sb.append(", book_name='").append(book_name).append('\'');
        sb.append(", part_id='").append(part_id).append('\'');
        sb.append(", part_name='").append(part_name).append('\'');
        sb.append(", page_id='").append(page_id).append('\'');
        sb.append(", api_type='").append(api_type).append('\'');
        sb.append(", error_type='").append(error_type).append('\'');
        sb.append(", http_code='").append(http_code).append('\'');
        sb.append(", business_type='").append(business_type).append('\'');
        sb.append(", is_vipsource='").append(is_vipsource).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", postbody='").append(postbody).append('\'');
        sb.append(", error_return='").append(error_return).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
