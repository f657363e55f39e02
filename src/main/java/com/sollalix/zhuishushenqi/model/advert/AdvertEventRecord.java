/*
 * Models ad event report data. AdvertEventRecord holds a list of ReaderAdvertisingInfos. Each of
 * those carries device, app, user and book/chapter position fields plus a list of ReaderAdInfo
 * events. Every string getter in both nested classes except getProduct_line replaces null with "",
 * and the ...Int getters parse numeric text with a fallback value when parsing is skipped or
 * fails. Both nested classes are Serializable; AdvertEventRecord itself is not and exposes its
 * list only through a setter.
 */
package com.sollalix.zhuishushenqi.model.advert;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertEventRecord
{
  private List<ReaderAdvertisingInfos> advertisingInfos;

  /**
   * Keeps the caller's list reference as given, with no copy and no null check.
   */
  public void setAdvertisingInfos(List<ReaderAdvertisingInfos> advertisingInfos)
  {
    this.advertisingInfos = advertisingInfos;
  }

  /**
   * One ad event; type, source, event type and option count arrive as strings, and their int views
   * are parsed on demand.
   */
  public static class ReaderAdInfo
    implements Serializable
  {
    private String ad_opt_num;
    private String ad_placeid;
    private String ad_source;
    private String ad_type;
    private String event_id;
    private String event_type;
    private String log_time;
    /**
     * The four extra parameters start as "" rather than null, and their getters turn a later null
     * back into "", so callers always get a non-null string.
     */
    private String param1_1 = "";
    private String param1_2 = "";
    private String param1_3 = "";
    private String param1_4 = "";

    /**
     * Falls back to 0, not -1 like the other Int getters here. "5" gives 5, while null, "" or
     * "five" give 0, the last after printing a stack trace.
     */
    public int getAd_opt_numInt()
    {
      if (!TextUtils.isEmpty(this.ad_opt_num))
        try
        {
          return Integer.parseInt(this.ad_opt_num);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      return 0;
    }

    /**
     * The string getters map null to "", so a missing value and an empty one read the same to
     * callers.
     */
    public String getAd_placeid()
    {
      if (this.ad_placeid == null)
        return "";
      return this.ad_placeid;
    }

    public String getAd_source()
    {
      if (this.ad_source == null)
        return "";
      return this.ad_source;
    }

    /**
     * Returns -1 when the text is null, empty or not an int, so -1 marks an absent or bad source.
     * "3" gives 3, and "3a" prints a stack trace and gives -1.
     */
    public int getAd_sourceInt()
    {
      if (!TextUtils.isEmpty(this.ad_source))
        try
        {
          return Integer.parseInt(this.ad_source);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      return -1;
    }

    public String getAd_type()
    {
      if (this.ad_type == null)
        return "";
      return this.ad_type;
    }

    /**
     * Same parsing rule as getAd_sourceInt: -1 for missing or non-numeric type text.
     */
    public int getAd_typeInt()
    {
      if (!TextUtils.isEmpty(this.ad_type))
        try
        {
          return Integer.parseInt(this.ad_type);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      return -1;
    }

    public String getEvent_id()
    {
      if (this.event_id == null)
        return "";
      return this.event_id;
    }

    public String getEvent_type()
    {
      if (this.event_type == null)
        return "";
      return this.event_type;
    }

    /**
     * Same rule again for the event type, with -1 as the fallback.
     */
    public int getEvent_typeInt()
    {
      if (!TextUtils.isEmpty(this.event_type))
        try
        {
          return Integer.parseInt(this.event_type);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      return -1;
    }

    public String getLog_time()
    {
      if (this.log_time == null)
        return "";
      return this.log_time;
    }

    public String getParam1_1()
    {
      if (this.param1_1 == null)
        return "";
      return this.param1_1;
    }

    public String getParam1_2()
    {
      if (this.param1_2 == null)
        return "";
      return this.param1_2;
    }

    public String getParam1_3()
    {
      if (this.param1_3 == null)
        return "";
      return this.param1_3;
    }

    public String getParam1_4()
    {
      if (this.param1_4 == null)
        return "";
      return this.param1_4;
    }

    public void setAd_opt_num(String ad_opt_num)
    {
      this.ad_opt_num = ad_opt_num;
    }

    public void setAd_placeid(String ad_placeid)
    {
      this.ad_placeid = ad_placeid;
    }

    public void setAd_source(String ad_source)
    {
      this.ad_source = ad_source;
    }

    public void setAd_type(String ad_type)
    {
      this.ad_type = ad_type;
    }

    public void setEvent_id(String event_id)
    {
      this.event_id = event_id;
    }

    public void setEvent_type(String event_type)
    {
      this.event_type = event_type;
    }

    public void setLog_time(String log_time)
    {
      this.log_time = log_time;
    }

    public void setParam1_1(String param1_1)
    {
      this.param1_1 = param1_1;
    }

    public void setParam1_2(String param1_2)
    {
      this.param1_2 = param1_2;
    }

    public void setParam1_3(String param1_3)
    {
      this.param1_3 = param1_3;
    }

    public void setParam1_4(String param1_4)
    {
      this.param1_4 = param1_4;
    }
  }

  /**
   * One report batch: device, app, user and position fields shared by the list of ad events that
   * goes with them.
   */
  public static class ReaderAdvertisingInfos
    implements Serializable
  {
    private List<AdvertEventRecord.ReaderAdInfo> ad_infos;
    private String app_market;
    private String book_id;
    private String chapter_id;
    private String chapter_order_num;
    private String client_version;
    private String device_imei;
    private String device_model;
    private String latitude;
    private String longitude;
    private String network_type;
    private String os_version;
    /**
     * The six extra parameters start as "", and their getters turn a stored null back into "", so
     * they never read as null.
     */
    private String param1 = "";
    private String param2 = "";
    private String param3 = "";
    private String param4 = "";
    private String param5 = "";
    private String param6 = "";
    /**
     * Stays -1 until setPlatform is called; being an int it has no null or empty fallback, so -1
     * is the unset marker.
     */
    private int platform = -1;
    /**
     * Defaults to "1001", but its getter has no null guard, so setProduct_line(null) makes
     * getProduct_line return null, unlike every other string getter here.
     */
    private String product_line = "1001";
    private String user_id;

    /**
     * On null this returns a new empty list that is not stored, so items added to it are lost;
     * call setAd_infos first when building a batch.
     */
    public List<AdvertEventRecord.ReaderAdInfo> getAd_infos()
    {
      if (this.ad_infos == null)
        return new ArrayList();
      return this.ad_infos;
    }

    public String getApp_market()
    {
      if (this.app_market == null)
        return "";
      return this.app_market;
    }

    public String getBook_id()
    {
      if (this.book_id == null)
        return "";
      return this.book_id;
    }

    public String getChapter_id()
    {
      if (this.chapter_id == null)
        return "";
      return this.chapter_id;
    }

    public String getChapter_order_num()
    {
      if (this.chapter_order_num == null)
        return "";
      return this.chapter_order_num;
    }

    public String getClient_version()
    {
      if (this.client_version == null)
        return "";
      return this.client_version;
    }

    public String getDevice_imei()
    {
      if (this.device_imei == null)
        return "";
      return this.device_imei;
    }

    public String getDevice_model()
    {
      if (this.device_model == null)
        return "";
      return this.device_model;
    }

    /**
     * Coordinates are kept as text, and no numeric parsing or range check happens here, so any
     * string passes through.
     */
    public String getLatitude()
    {
      if (this.latitude == null)
        return "";
      return this.latitude;
    }

    public String getLongitude()
    {
      if (this.longitude == null)
        return "";
      return this.longitude;
    }

    public String getNetwork_type()
    {
      if (this.network_type == null)
        return "";
      return this.network_type;
    }

    public String getOs_version()
    {
      if (this.os_version == null)
        return "";
      return this.os_version;
    }

    public String getParam1()
    {
      if (this.param1 == null)
        return "";
      return this.param1;
    }

    public String getParam2()
    {
      if (this.param2 == null)
        return "";
      return this.param2;
    }

    public String getParam3()
    {
      if (this.param3 == null)
        return "";
      return this.param3;
    }

    public String getParam4()
    {
      if (this.param4 == null)
        return "";
      return this.param4;
    }

    public String getParam5()
    {
      if (this.param5 == null)
        return "";
      return this.param5;
    }

    public String getParam6()
    {
      if (this.param6 == null)
        return "";
      return this.param6;
    }

    public int getPlatform()
    {
      return this.platform;
    }

    public String getProduct_line()
    {
      return this.product_line;
    }

    public String getUser_id()
    {
      if (this.user_id == null)
        return "";
      return this.user_id;
    }

    /**
     * Stores the caller's list itself, so later changes to it are seen by getAd_infos.
     */
    public void setAd_infos(List<AdvertEventRecord.ReaderAdInfo> ad_infos)
    {
      this.ad_infos = ad_infos;
    }

    public void setApp_market(String app_market)
    {
      this.app_market = app_market;
    }

    public void setBook_id(String book_id)
    {
      this.book_id = book_id;
    }

    public void setChapter_id(String chapter_id)
    {
      this.chapter_id = chapter_id;
    }

    public void setChapter_order_num(String chapter_order_num)
    {
      this.chapter_order_num = chapter_order_num;
    }

    public void setClient_version(String client_version)
    {
      this.client_version = client_version;
    }

    public void setDevice_imei(String device_imei)
    {
      this.device_imei = device_imei;
    }

    public void setDevice_model(String device_model)
    {
      this.device_model = device_model;
    }

    public void setLatitude(String latitude)
    {
      this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
      this.longitude = longitude;
    }

    public void setNetwork_type(String network_type)
    {
      this.network_type = network_type;
    }

    public void setOs_version(String os_version)
    {
      this.os_version = os_version;
    }

    public void setParam1(String param1)
    {
      this.param1 = param1;
    }

    public void setParam2(String param2)
    {
      this.param2 = param2;
    }

    public void setParam3(String param3)
    {
      this.param3 = param3;
    }

    public void setParam4(String param4)
    {
      this.param4 = param4;
    }

    public void setParam5(String param5)
    {
      this.param5 = param5;
    }

    public void setParam6(String param6)
    {
      this.param6 = param6;
    }

    public void setPlatform(int platform)
    {
      this.platform = platform;
    }

    public void setProduct_line(String product_line)
    {
      this.product_line = product_line;
    }

    public void setUser_id(String user_id)
    {
      this.user_id = user_id;
    }
  }
}
