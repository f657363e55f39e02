/*
 * Builds the JSON body for reporting reading activity. Each reading record is one
 * MultiReadingBean, and UserReadAction holds a list of them in its single field multi_reading.
 * Callers first create records with initPostParam, gather them into a List, then call
 * initUserReadActionParam once to get the JSON string. Each call serializes through a fresh
 * default Gson instance, so calls share no Gson state. Both classes implement Serializable, so
 * they can also be written with Java object streams, provided the list held is itself
 * serializable.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation comes from the same instrumentation library whose Gson wrapper
 * initUserReadActionParam calls.
 */
@NBSInstrumented
public class UserReadAction implements Serializable {
    /**
     * Holds the list exactly as passed in. The reference is stored, not copied, so edits made to
     * the caller's list after construction show up here. It is null after the no-arg constructor.
     */
    private List<MultiReadingBean> multi_reading;

    /**
     * Static factory that forwards all 24 arguments to the MultiReadingBean constructor in the
     * same order. Many neighbouring parameters share a type: twelve Strings run from app_market to
     * chapter_name, and four ints from v_currency1 to is_free. Swapping two of them still compiles
     * but puts the values under the wrong JSON keys.
     */
    public static MultiReadingBean initPostParam(int product_line, String app_market, String client_version, String client_ip, String user_id, String user_name, String device_imei, String device_mac, String platform, String book_id, String book_name, String chapter_id, String chapter_name, int v_currency1, int v_currency2, int v_currency3, int is_free, String log_time, int data_source, String phone_model, String phone_resolution, String os_version, int custom_param1, int custom_param2) {
        return new MultiReadingBean(product_line, app_market, client_version, client_ip, user_id, user_name, device_imei, device_mac, platform, book_id, book_name, chapter_id, chapter_name, v_currency1, v_currency2, v_currency3, is_free, log_time, data_source, phone_model, phone_resolution, os_version, custom_param1, custom_param2);
    }

    /**
     * Wraps the list in a new UserReadAction and serializes it. A default Gson uses field names as
     * keys, so the result has the shape {"multi_reading":[{...},...]}, with each record's field
     * names, including product_line and custom_param1, as keys. A null list is skipped by default
     * Gson, giving {}, while an empty list gives {"multi_reading":[]}.
     */
    public static String initUserReadActionParam(List<MultiReadingBean> list) {
        UserReadAction userReadAction = new UserReadAction(list);
        return NBSGsonInstrumentation.toJson(new Gson(), userReadAction);
    }

    /**
     * Leaves multi_reading null until setMulti_reading is called.
     */
    public UserReadAction() {
    }

    public UserReadAction(List<MultiReadingBean> infos) {
        this.multi_reading = infos;
    }

    /**
     * One reading record: book and chapter ids and names, client and device details, three
     * v_currency ints, is_free, a log_time string, data_source and two custom ints. Unset Strings
     * are null and unset ints are 0. Default Gson omits null strings but always writes ints, so in
     * the JSON a zero looks the same as an unset value.
     */
    public static class MultiReadingBean implements Serializable {
        private String app_market;
        private String book_id;
        private String book_name;
        private String chapter_id;
        private String chapter_name;
        private String client_ip;
        private String client_version;
        private int data_source;
        private String device_imei;
        private String device_mac;
        private int is_free;
        private String log_time;
        private String os_version;
        private String phone_model;
        private String phone_resolution;
        private String platform;
        private int product_line;
        private String user_id;
        private String user_name;
        private int v_currency1;
        private int v_currency2;
        private int v_currency3;
        /**
         * custom_param1 and custom_param2 have no getter or setter in this class. Only the full
         * constructor writes them, and they still reach the JSON because Gson reads fields
         * directly.
         */
        private int custom_param1;
        private int custom_param2;

        /**
         * Copies each argument into the field of the same name with no validation, so null strings
         * and any int values pass straight through.
         */
        public MultiReadingBean(int product_line, String app_market, String client_version, String client_ip, String user_id, String user_name, String device_imei, String device_mac, String platform, String book_id, String book_name, String chapter_id, String chapter_name, int v_currency1, int v_currency2, int v_currency3, int is_free, String log_time, int data_source, String phone_model, String phone_resolution, String os_version, int custom_param1, int custom_param2) {
            this.product_line = product_line;
            this.app_market = app_market;
            this.client_version = client_version;
            this.client_ip = client_ip;
            this.user_id = user_id;
            this.user_name = user_name;
            this.device_imei = device_imei;
            this.device_mac = device_mac;
            this.platform = platform;
            this.book_id = book_id;
            this.book_name = book_name;
            this.chapter_id = chapter_id;
            this.chapter_name = chapter_name;
            this.v_currency1 = v_currency1;
            this.v_currency2 = v_currency2;
            this.v_currency3 = v_currency3;
            // These assignments run in a different order from the parameter list, with log_time
            // before data_source and is_free. This has no effect because each line writes a
            // distinct field.
            this.log_time = log_time;
            this.data_source = data_source;
            this.is_free = is_free;
            this.phone_model = phone_model;
            this.phone_resolution = phone_resolution;
            this.os_version = os_version;
            this.custom_param1 = custom_param1;
            this.custom_param2 = custom_param2;
        }

        public String getApp_market() {
            return this.app_market;
        }

        public String getBook_id() {
            return this.book_id;
        }

        public String getBook_name() {
            return this.book_name;
        }

        public String getChapter_id() {
            return this.chapter_id;
        }

        public String getChapter_name() {
            return this.chapter_name;
        }

        public String getClient_ip() {
            return this.client_ip;
        }

        public String getClient_version() {
            return this.client_version;
        }

        public int getData_source() {
            return this.data_source;
        }

        public String getDevice_imei() {
            return this.device_imei;
        }

        public String getDevice_mac() {
            return this.device_mac;
        }

        public int getIs_free() {
            return this.is_free;
        }

        public String getLog_time() {
            return this.log_time;
        }

        public String getOs_version() {
            return this.os_version;
        }

        public String getPhone_model() {
            return this.phone_model;
        }

        public String getPhone_resolution() {
            return this.phone_resolution;
        }

        public String getPlatform() {
            return this.platform;
        }

        public int getProduct_line() {
            return this.product_line;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public int getV_currency1() {
            return this.v_currency1;
        }

        public int getV_currency2() {
            return this.v_currency2;
        }

        public int getV_currency3() {
            return this.v_currency3;
        }

        public void setApp_market(String app_market) {
            this.app_market = app_market;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public void setClient_ip(String client_ip) {
            this.client_ip = client_ip;
        }

        public void setClient_version(String client_version) {
            this.client_version = client_version;
        }

        public void setData_source(int data_source) {
            this.data_source = data_source;
        }

        public void setDevice_imei(String device_imei) {
            this.device_imei = device_imei;
        }

        public void setDevice_mac(String device_mac) {
            this.device_mac = device_mac;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public void setLog_time(String log_time) {
            this.log_time = log_time;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public void setPhone_resolution(String phone_resolution) {
            this.phone_resolution = phone_resolution;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setProduct_line(int product_line) {
            this.product_line = product_line;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setV_currency1(int v_currency1) {
            this.v_currency1 = v_currency1;
        }

        public void setV_currency2(int v_currency2) {
            this.v_currency2 = v_currency2;
        }

        public void setV_currency3(int v_currency3) {
            this.v_currency3 = v_currency3;
        }

        /**
         * Leaves every String null and every int 0, the state a deserializer starts from before it
         * writes the fields.
         */
        public MultiReadingBean() {
        }
    }

    public List<MultiReadingBean> getMulti_reading() {
        return this.multi_reading;
    }

    /**
     * Replaces the list reference. Passing null makes default Gson leave multi_reading out of the
     * JSON entirely.
     */
    public void setMulti_reading(List<MultiReadingBean> infos) {
        this.multi_reading = infos;
    }
}
