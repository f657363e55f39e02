/*
 * Holds one error report as 22 string fields covering the client and device, the user, the book
 * and page being read, the failing request, and the network, with the text "-1" standing for any
 * value not supplied. Callers either pass the sixteen request and context values to the full
 * constructor, or start from the empty constructor and fill fields through setters. The client and
 * device fields are not constructor parameters, so after construction they stay "-1" until their
 * setters run. toString lists every field as name='value' pairs in a fixed order.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

import android.text.TextUtils;

public class ErrorModel {

    /**
     * Every field starts as the placeholder "-1", so a report built with the empty constructor
     * returns and prints "-1" for anything never set.
     */
    private String client_version = "-1";//客户端的版本
    private String app_market = "-1";//渠道标识
    private String device_id = "-1";
    private String device_model = "-1";
    private String resolution = "-1";//分辨率
    private String system_version = "-1";// Android系统版本

    private String user_id = "-1";//用户id
    private String log_time = "-1";
    private String book_id = "-1";//书籍ID
    private String book_name = "-1";//书籍名称
    private String part_id = "-1";
    private String part_name = "-1";
    private String page_id = "-1";

    private String api_type = "-1";
    private String error_type = "-1";
    private String http_code = "-1";
    private String business_type = "-1";
    private String is_vipsource = "-1";

    private String url = "-1";
    private String postbody = "-1";
    private String error_return = "-1";

    private String network = "-1";

    /**
     * Arguments are stored without the empty checks some setters apply, so a null or empty
     * argument replaces the "-1" default as given. Argument order follows this parameter list, not
     * the field declarations, and swapping two String arguments still compiles. client_version,
     * app_market, device_id, device_model, resolution and system_version are not parameters and
     * keep "-1".
     */
    public ErrorModel(String user_id,
                      String log_time,
                      String book_id,
                      String book_name,
                      String part_id,
                      String part_name,
                      String page_id,
                      String api_type,
                      String error_type,
                      String http_code,
                      String business_type,
                      String is_vipsource,
                      String url,
                      String postbody,
                      String error_return,
                      String network) {

        this.user_id = user_id;
        this.log_time = log_time;
        this.book_id = book_id;
        this.book_name = book_name;
        this.part_id = part_id;
        this.part_name = part_name;
        this.page_id = page_id;
        this.api_type = api_type;
        this.error_type = error_type;
        this.http_code = http_code;
        this.business_type = business_type;
        this.is_vipsource = is_vipsource;
        this.url = url;
        this.postbody = postbody;
        this.error_return = error_return;
        this.network = network;
    }

    /**
     * Leaves all 22 fields at "-1" for the setters to fill.
     */
    public ErrorModel() {
    }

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
     * Unguarded setters like this one store any value, including null or empty, over the "-1"
     * placeholder.
     */
    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public void setApp_market(String app_market) {
        // Null or empty input is ignored and the current value is kept: setApp_market("") leaves
        // app_market at "-1", while setApp_market("x") stores "x".
        if(!TextUtils.isEmpty(app_market)) {
            this.app_market = app_market;
        }
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public void setClient_version(String client_version) {
        // Same guard as setApp_market, so an empty version cannot clear an earlier value.
        if(!TextUtils.isEmpty(client_version)) {
            this.client_version = client_version;
        }
    }

    public void setDevice_id(String device_id) {
        if(!TextUtils.isEmpty(device_id)) {
            this.device_id = device_id;
        }
    }

    public void setDevice_model(String device_model) {
        if(!TextUtils.isEmpty(device_model)) {
            this.device_model = device_model;
        }
    }

    public void setError_return(String error_return) {
        this.error_return = error_return;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public void setHttp_code(String http_code) {
        this.http_code = http_code;
    }

    public void setIs_vipsource(String is_vipsource) {
        this.is_vipsource = is_vipsource;
    }

    public void setLog_time(String log_time) {
        // Guarded against empty input here, but a log_time passed to the full constructor skips
        // this check.
        if(!TextUtils.isEmpty(log_time)) {
            this.log_time = log_time;
        }
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public void setPostbody(String postbody) {
        this.postbody = postbody;
    }

    public void setResolution(String resolution) {
        // Unlike the device id and model setters, resolution and system_version have no empty
        // guard, so an empty string replaces "-1".
        this.resolution = resolution;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(String user_id) {
        // An empty user id keeps the earlier value instead of clearing it; the constructor sets
        // user_id without this check.
        if(!TextUtils.isEmpty(user_id)) {
            this.user_id = user_id;
        }
    }

    @Override
    public String toString() {
        // Lists client and user fields first, then network, device, book, request and error
        // fields, an order that differs from the declarations. The quotes are appended separately
        // from the value, so a null url prints as url='null', in the same shape as real text.
        StringBuilder builder = new StringBuilder();
        builder.append("ErrorModel{");
        builder.append("client_version='").append(client_version).append('\'');
        builder.append(", app_market='").append(app_market).append('\'');
        builder.append(", user_id='").append(user_id).append('\'');
        builder.append(", device_id='").append(device_id).append('\'');
        builder.append(", device_model='").append(device_model).append('\'');
        builder.append(", log_time='").append(log_time).append('\'');
        builder.append(", network='").append(network).append('\'');
        builder.append(", resolution='").append(resolution).append('\'');
        builder.append(", system_version='").append(system_version).append('\'');
        builder.append(", book_id='").append(book_id).append('\'');
        builder.append(", book_name='").append(book_name).append('\'');
        builder.append(", part_id='").append(part_id).append('\'');
        builder.append(", part_name='").append(part_name).append('\'');
        builder.append(", page_id='").append(page_id).append('\'');
        builder.append(", api_type='").append(api_type).append('\'');
        builder.append(", error_type='").append(error_type).append('\'');
        builder.append(", http_code='").append(http_code).append('\'');
        builder.append(", business_type='").append(business_type).append('\'');
        builder.append(", is_vipsource='").append(is_vipsource).append('\'');
        builder.append(", url='").append(url).append('\'');
        builder.append(", postbody='").append(postbody).append('\'');
        builder.append(", error_return='").append(error_return).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
