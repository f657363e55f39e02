/*
 * Holds the JSON envelope for read-event uploads (a single multi_reading list) and the record type
 * inside it. ReadEventModel fills its device and product fields in the no-arg constructor, while
 * book, chapter and user fields come later through setters or setData. cleanData resets only the
 * per-read fields, so an instance can be refilled. Both types are Serializable, so lists of
 * records can be written to a file cache, and Gson turns them into JSON using the field names as
 * keys.
 */
package com.android.zhuishushenqi.module.analysis.appevent.read;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class ReadEventPostBody implements Serializable {

  /**
   * Gson writes this field under its own name, so the JSON looks like {"multi_reading":[...]}.
   */
  private List<ReadEventModel> multi_reading;

  /**
   * Leaves multi_reading null, and Gson drops null fields by default, so serializing this instance
   * gives an empty object.
   */
  public ReadEventPostBody() {

  }

  /**
   * Keeps the given list itself, so later changes to it show up in the body.
   */
  public ReadEventPostBody(List<ReadEventModel> multi_reading) {
    this.multi_reading = multi_reading;
  }

  /**
   * A new Gson is built on each call. The instrumentation wrapper returns Gson's JSON for the
   * envelope, with one object per record.
   */
  public static String changeReadEventListToJson(List<ReadEventModel> list) {
    Gson gson = new Gson();
    ReadEventPostBody readEventPostBody = new ReadEventPostBody(list);
    return NBSGsonInstrumentation.toJson(gson, readEventPostBody);
  }

  public List<ReadEventModel> getMulti_reading() {
    return multi_reading;
  }

  public void setMulti_reading(List<ReadEventModel> multi_reading) {
    this.multi_reading = multi_reading;
  }

  /**
   * Serializable is what lets these records be written to and read from the file cache.
   */
  public static class ReadEventModel implements Serializable {
    private String app_market;
    private String client_version;
    private String client_ip;
    private String user_id;
    private String user_name;
    private String device_imei;
    private String device_mac;
    private String platform;
    private String book_id;
    private String book_name;
    private String chapter_id;
    private String chapter_name;
    private int v_currency1;
    private int v_currency2;
    private int v_currency3;
    private String log_time;
    private int data_source;
    private int is_free;
    private String phone_model;
    private String custom_param1;
    private String custom_param2;
    /**
     * Set from the channel helper when the object is created. Neither setData, the full
     * constructor nor cleanData touches it, so it keeps that value unless setCustom_param6 is
     * called.
     */
    private String custom_param6 = ChannelHelper.getChannelId();
    private String phone_resolution;
    private String os_version;
    private int product_line;

    public ReadEventModel() {
      // Parsing the literal gives 1001, the same product line used in the upload signature.
      product_line = Integer.parseInt("1001");
      // Device fields are read from DeviceInfo once, at construction; later changes to the device
      // values do not reach this record.
      app_market = DeviceInfo.getClientId();
      client_version = DeviceInfo.getDeviceId();
      device_imei = DeviceInfo.getImei();
      device_mac = DeviceInfo.getChannel();
      // Platform "2" and data_source 1 are fixed defaults for every record built this way.
      platform = "2";
      phone_model = DeviceInfo.getModel();
      phone_resolution = DeviceInfo.getScreenSize();
      os_version = DeviceInfo.getOsVersion();
      data_source = 1;
    }

    /**
     * Resets only the per-read fields to null or 0. Device fields, product_line, platform,
     * data_source and custom_param6 are kept for reuse.
     */
    public void cleanData() {
      this.client_ip = null;
      this.user_id = null;
      this.user_name = null;
      this.book_id = null;
      this.book_name = null;
      this.chapter_id = null;
      this.chapter_name = null;
      this.v_currency1 = 0;
      this.v_currency2 = 0;
      this.v_currency3 = 0;
      this.log_time = null;
      this.is_free = 0;
      this.custom_param1 = null;
      this.custom_param2 = null;
    }

    /**
     * Two records are equal when book_id, chapter_id and log_time all match, with null equal only
     * to null; all other fields are ignored.
     */
    @Override public boolean equals(Object o) {
      if (this == o) return true;
      // getClass rather than instanceof, so a subclass instance never equals a ReadEventModel.
      if (o == null || getClass() != o.getClass()) return false;

      ReadEventModel that = (ReadEventModel) o;

      if (book_id != null ? !book_id.equals(that.book_id) : that.book_id != null) return false;
      if (chapter_id != null ? !chapter_id.equals(that.chapter_id) : that.chapter_id != null) {
        return false;
      }
      return log_time != null ? log_time.equals(that.log_time) : that.log_time == null;
    }

    /**
     * The same hash for every instance stays consistent with equals whatever fields change later,
     * so a hash set tells records apart by equals alone.
     */
    @Override public int hashCode() {
      return 3;
    }

    public String getApp_market() {
      return app_market;
    }

    public void setApp_market(String app_market) {
      this.app_market = app_market;
    }

    public String getClient_version() {
      return client_version;
    }

    public void setClient_version(String client_version) {
      this.client_version = client_version;
    }

    public String getClient_ip() {
      return client_ip;
    }

    public void setClient_ip(String client_ip) {
      this.client_ip = client_ip;
    }

    public String getUser_id() {
      return user_id;
    }

    public void setUser_id(String user_id) {
      this.user_id = user_id;
    }

    public String getUser_name() {
      return user_name;
    }

    public void setUser_name(String user_name) {
      this.user_name = user_name;
    }

    public String getDevice_imei() {
      return device_imei;
    }

    public void setDevice_imei(String device_imei) {
      this.device_imei = device_imei;
    }

    public String getDevice_mac() {
      return device_mac;
    }

    public void setDevice_mac(String device_mac) {
      this.device_mac = device_mac;
    }

    public String getPlatform() {
      return platform;
    }

    public void setPlatform(String platform) {
      this.platform = platform;
    }

    public String getBook_id() {
      return book_id;
    }

    public void setBook_id(String book_id) {
      this.book_id = book_id;
    }

    public String getBook_name() {
      return book_name;
    }

    public void setBook_name(String book_name) {
      this.book_name = book_name;
    }

    public String getChapter_id() {
      return chapter_id;
    }

    /**
     * After a merge this holds several chapter ids joined by "|".
     */
    public void setChapter_id(String chapter_id) {
      this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
      return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
      this.chapter_name = chapter_name;
    }

    public int getV_currency1() {
      return v_currency1;
    }

    public void setV_currency1(int v_currency1) {
      this.v_currency1 = v_currency1;
    }

    public int getV_currency2() {
      return v_currency2;
    }

    public void setV_currency2(int v_currency2) {
      this.v_currency2 = v_currency2;
    }

    public int getV_currency3() {
      return v_currency3;
    }

    public void setV_currency3(int v_currency3) {
      this.v_currency3 = v_currency3;
    }

    /**
     * log_time is one of the three fields equals compares, so two reads of the same chapter with
     * different times are kept apart.
     */
    public String getLog_time() {
      return log_time;
    }

    public void setLog_time(String log_time) {
      this.log_time = log_time;
    }

    public int getData_source() {
      return data_source;
    }

    public void setData_source(int data_source) {
      this.data_source = data_source;
    }

    public int getIs_free() {
      return is_free;
    }

    /**
     * Any int is accepted, but the merge treats only the value 1 as free.
     */
    public void setIs_free(int is_free) {
      this.is_free = is_free;
    }

    public String getPhone_model() {
      return phone_model;
    }

    public void setPhone_model(String phone_model) {
      this.phone_model = phone_model;
    }

    public String getCustom_param1() {
      return custom_param1;
    }

    /**
     * Like custom_param2 and custom_param6, this is joined with "|" when records of one book are
     * merged.
     */
    public void setCustom_param1(String custom_param1) {
      this.custom_param1 = custom_param1;
    }

    public String getCustom_param2() {
      return custom_param2;
    }

    public void setCustom_param2(String custom_param2) {
      this.custom_param2 = custom_param2;
    }

    public String getCustom_param6() {
      return custom_param6;
    }

    public void setCustom_param6(String custom_param6) {
      this.custom_param6 = custom_param6;
    }

    public String getPhone_resolution() {
      return phone_resolution;
    }

    public void setPhone_resolution(String phone_resolution) {
      this.phone_resolution = phone_resolution;
    }

    public String getOs_version() {
      return os_version;
    }

    public void setOs_version(String os_version) {
      this.os_version = os_version;
    }

    public int getProduct_line() {
      return product_line;
    }

    public void setProduct_line(int product_line) {
      this.product_line = product_line;
    }

    /**
     * Overwrites every field except custom_param6, including the device fields the no-arg
     * constructor filled. Note the argument order: is_free comes before log_time, and
     * custom_param1 and custom_param2 come last.
     */
    public void setData(int product_line, String app_market, String client_version,
        String client_ip, String user_id, String user_name, String device_imei, String device_mac,
        String platform, String book_id, String book_name, String chapter_id, String chapter_name,
        int v_currency1, int v_currency2, int v_currency3, int is_free, String log_time,
        int data_source, String phone_model, String phone_resolution, String os_version,
        String custom_param1, String custom_param2) {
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
      this.log_time = log_time;
      this.data_source = data_source;
      this.is_free = is_free;
      this.phone_model = phone_model;
      this.phone_resolution = phone_resolution;
      this.os_version = os_version;
      this.custom_param1 = custom_param1;
      this.custom_param2 = custom_param2;
    }

    /**
     * The custom_param6 initializer still runs before this body, but DeviceInfo is not read here:
     * device fields come only from the arguments.
     */
    public ReadEventModel(int product_line, String app_market, String client_version,
        String client_ip, String user_id, String user_name, String device_imei, String device_mac,
        String platform, String book_id, String book_name, String chapter_id, String chapter_name,
        int v_currency1, int v_currency2, int v_currency3, int is_free, String log_time,
        int data_source, String phone_model, String phone_resolution, String os_version,
        String custom_param1, String custom_param2) {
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
      this.log_time = log_time;
      this.data_source = data_source;
      this.is_free = is_free;
      this.phone_model = phone_model;
      this.phone_resolution = phone_resolution;
      this.os_version = os_version;
      this.custom_param1 = custom_param1;
      this.custom_param2 = custom_param2;
    }
  }
}
