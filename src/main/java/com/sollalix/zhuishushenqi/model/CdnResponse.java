/*
 * Same list-of-CDN shape as CDNEntity, except that ok is a String and each Cdn entry keeps its
 * rate as a float.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class CdnResponse
{
  private List<Cdn> cdns;
  /**
   * Has no accessor here. toString prints it quoted, giving ok='null' when it was never set.
   */
  private String ok;

  public List<Cdn> getCdns()
  {
    return this.cdns;
  }

  public void setCdns(List<Cdn> value)
  {
    this.cdns = value;
  }

  @Override
  public String toString()
  {
    return "CdnResponse{ok='" + this.ok + '\'' + ", cdns=" + this.cdns + '}';
  }

  public static class Cdn
  {
    private String _id;
    private String desc;
    private String domain;
    /**
     * A float, not the double used by CDNEntity.CdnsDate, so a value moved from there to here
     * needs an explicit narrowing cast.
     */
    private float rate;

    public String getDesc()
    {
      return this.desc;
    }

    public String getDomain()
    {
      return this.domain;
    }

    public float getRate()
    {
      return this.rate;
    }

    public String get_id()
    {
      return this._id;
    }

    public void setDesc(String value)
    {
      this.desc = value;
    }

    public void setDomain(String value)
    {
      this.domain = value;
    }

    public void setRate(float value)
    {
      this.rate = value;
    }

    public void set_id(String value)
    {
      this._id = value;
    }

    @Override
    public String toString()
    {
      return "Cdn{_id='" + this._id + '\'' + ", domain='" + this.domain + '\'' + ", desc='" + this.desc + '\'' + ", rate=" + this.rate + '}';
    }
  }
}
