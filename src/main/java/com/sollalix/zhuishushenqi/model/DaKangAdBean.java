/*
 * Mutable bean for an ad response holding a numeric code, a message and a list of AdListBean
 * entries. toString is the only method that does more than store or return a field.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class DaKangAdBean
{
  private List<AdListBean> ad_list;
  private int code;
  private String msg;

  public List<AdListBean> getAd_list()
  {
    return this.ad_list;
  }

  public int getCode() {
    return this.code;
  }

  public String getMsg() {
    return this.msg;
  }

  public void setAd_list(List<AdListBean> ad_list) {
    this.ad_list = ad_list;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  /**
   * Produces text like DaKangAdBean{code=0, msg='x', ad_list=[...]}. A null msg prints as 'null'
   * inside the quotes and a null list as null. The list part relies on the list's own toString,
   * and AdListBean has no toString override, so its entries print as class name and hash.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("DaKangAdBean{code=");
    builder.append(this.code);
    builder.append(", msg='");
    builder.append(this.msg);
    builder.append('\'');
    builder.append(", ad_list=");
    builder.append(this.ad_list);
    builder.append('}');
    return builder.toString();
  }

  /**
   * One ad entry holding two separate int codes (adtype and type), an image, a title, info text, a
   * single click_url alongside a click_urls list, and a view_urls list, all stored exactly as
   * given.
   */
  public static class AdListBean
  {
    private int adtype;
    private String click_url;
    private List<String> click_urls;
    private String img;
    private String info;
    private String title;
    private int type;
    private List<String> view_urls;

    public int getAdtype()
    {
      return this.adtype;
    }

    public String getClick_url() {
      return this.click_url;
    }

    public List<String> getClick_urls() {
      return this.click_urls;
    }

    public String getImg() {
      return this.img;
    }

    public String getInfo() {
      return this.info;
    }

    public String getTitle() {
      return this.title;
    }

    public int getType() {
      return this.type;
    }

    public List<String> getView_urls() {
      return this.view_urls;
    }

    public void setAdtype(int adtype) {
      this.adtype = adtype;
    }

    public void setClick_url(String click_url) {
      this.click_url = click_url;
    }

    public void setClick_urls(List<String> click_urls) {
      this.click_urls = click_urls;
    }

    public void setImg(String img) {
      this.img = img;
    }

    public void setInfo(String info) {
      this.info = info;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setView_urls(List<String> view_urls) {
      this.view_urls = view_urls;
    }
  }
}
