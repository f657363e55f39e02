/*
 * Carries a charge request: product, pay channel and platform, pay type, price, scene, an optional
 * chapter index, a gift selection, and two analytics sources, an H5BookExposureBean and a
 * BookInfoDecorator. getExtData turns these into a JSON string of analytics properties and picks
 * its path by whether a BookInfoDecorator has been set. getPriceByFloat turns the price text into
 * a number. The other methods are plain accessors.
 */
package com.sollalix.zhuishushenqi.model.baseweb;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.talvavan.analysis.sensors.model.H5BookExposureBean;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.AnalyticsContext;

import org.json.JSONObject;

@NBSInstrumented
public class H5ChargeEntry {
  /**
   * Several strings start as "" rather than null, while token, payType and price start as null.
   */
  private String productId = "";
  private String token;
  private String payChannel = "";

  private String payPlatform = ""; //iOS或者android
  private String payType; //支付方式
  private String price;
  /**
   * No setter is declared for productType, so through this class's methods it stays "".
   */
  private String productType = "";
  private String productName = "";
  private String scene = "";
  /**
   * Boxed so that an absent chapter (null) can be told apart from chapter 0; getExtData adds
   * chapter_order_num only when it is non-null.
   */
  private Integer chapterIndex;

  private H5BookExposureBean sensors;
  private Gift giftParams;
  private BookInfoDecorator bookInfoDecorator;

  /**
   * 利用神策的 BookInfoDecorator 来构造充值相关信息统计
   *
   * @param bookInfoDecorator BookInfoDecorator
   */
  public void setBookInfoDecorator(BookInfoDecorator bookInfoDecorator) {
    this.bookInfoDecorator = bookInfoDecorator;
  }

  public String getPayChannel() {
    return payChannel;
  }

  public void setPayChannel(String payType) {
    this.payChannel = payType;
  }

  public String getPayPlatform() {
    return payPlatform;
  }

  public void setPayPlatform(String payPlatform) {
    this.payPlatform = payPlatform;
  }

  public String getPayType() {
    return payType;
  }

  public void setPayType(String payType) {
    this.payType = payType;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getScene() {
    return scene;
  }

  public void setScene(String scene) {
    this.scene = scene;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public BookInfoDecorator getBookInfoDecorator() {
    return bookInfoDecorator;
  }

  public String getProductType() {
    return productType;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public Gift getGiftParams() {
    return giftParams;
  }

  public void setGiftParams(Gift giftParams) {
    this.giftParams = giftParams;
  }

  public float getPriceByFloat() {
    // Float.valueOf throws on null or non-numeric text, and any exception yields 0.0f. So "12.5"
    // gives 12.5f, while "abc" or null gives 0.0f.
    try {
      return Float.valueOf(price);
    } catch (Exception e) {
      return 0.0f;
    }
  }

  public H5BookExposureBean getSensors() {
    return sensors;
  }

  public void setSensors(H5BookExposureBean sensors) {
    this.sensors = sensors;
  }

  /**
   * Holds a gift selection as an id and an int array of selected entries, and toJson serialises
   * it.
   */
  public static class Gift {

    private int id;
    private int[] selects;

    /**
     * Delegates to JsonUtils. On any exception it prints the stack trace and returns "" instead of
     * propagating the error.
     */
    public static String toJson(Gift gift) {
      try {
        return JsonUtils.toJson(gift);
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public int[] getSelects() {
      return selects;
    }

    public void setSelects(int[] selects) {
      this.selects = selects;
    }
  }

  public Integer getChapterIndex() {
    return chapterIndex;
  }

  public void setChapterIndex(Integer chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  /**
   * 构造额外埋点信息字符串
   */
  public String getExtData() {
    // Fetched once and merged last in both branches.
    JSONObject jsonObject = AnalyticsContext.getCommonProperties();
    // Without a decorator, a fresh AnalyticsContext receives the two charge categories and the
    // chapter index if set. When sensors is non-null it also receives five activity and
    // destination fields from sensors.
    if (bookInfoDecorator == null) {
      AnalyticsContext paramBuilder = AnalyticsContext.create();
      paramBuilder.putString("charge_category1", getChargeCategory1());
      paramBuilder.putString("charge_category2", getChargeCategory2());
      if (chapterIndex != null) {
        paramBuilder.put("chapter_order_num", chapterIndex);
      }
      if (sensors != null) {
        paramBuilder.putString("activity_identifier", sensors.getActivity_identifier());
        paramBuilder.putString("dest_name", sensors.getDest_name());
        paramBuilder.putString("dest_key", sensors.getDest_key());
        paramBuilder.putString("dest_id", sensors.getDest_id());
        paramBuilder.putString("activity_name", sensors.getActivity_name());
      }
      if (jsonObject != null) {
        paramBuilder.putAll(jsonObject);
      }
      return paramBuilder.build().toString();
    }
    // With a decorator, the decorator's own param builder is the base, and read_operation_source
    // comes from its exposure bean when that bean is present. The sensors activity fields are not
    // added on this path.
    BaseSensorsExposureBean sensorsExposureBean = bookInfoDecorator.getSensorsExposure();
    AnalyticsContext paramBuilder = bookInfoDecorator.createParamBuilder();
    if (sensorsExposureBean != null) {
      paramBuilder.putString("read_operation_source", sensorsExposureBean.getBookInfoSource());
    }
    paramBuilder.putString("charge_category1", getChargeCategory1());
    paramBuilder.putString("charge_category2", getChargeCategory2());
    if (chapterIndex != null) {
      paramBuilder.put("chapter_order_num", chapterIndex);
    }
    if (jsonObject != null) {
      paramBuilder.putAll(jsonObject);
    }
    return paramBuilder.build().toString();
  }

  public String getChargeCategory1() {
    // Returns "" when sensors is null; otherwise it passes the bean's value through as is.
    if (sensors == null) {
      return "";
    }
    return sensors.getCharge_category1();
  }

  public String getChargeCategory2() {
    if (sensors == null) {
      return "";
    }
    return sensors.getCharge_category2();
  }
}
