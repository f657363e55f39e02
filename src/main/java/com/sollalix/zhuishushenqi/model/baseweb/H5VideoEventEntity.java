/*
 * Exposes code, jumpType and pageType through getters only. sensors is a public String rather than
 * a SensorBean, and SensorBean separately holds adposition.
 */
package com.sollalix.zhuishushenqi.model.baseweb;

public class H5VideoEventEntity {

  private String code;
  private String jumpType;
  private String pageType;
  public String sensors;

  public String getCode() {
    return code;
  }

  public String getJumpType() {
    return jumpType;
  }

  public String getPageType() {
    return pageType;
  }

  public static class SensorBean {
    public String adposition;
  }

}
