/*
 * Holds a list of CDN entries and an ok flag; each nested CdnsDate carries an id, a domain, a
 * description and a double rate, all set and read through plain accessors.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class CDNEntity
{
  /**
   * Null until setCdns runs. getCdns returns the same list object that was set, so edits made
   * through it change this entity.
   */
  private List<CdnsDate> cdns;
  private boolean ok;

  public List<CdnsDate> getCdns()
  {
    return this.cdns;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setCdns(List<CdnsDate> value)
  {
    this.cdns = value;
  }

  public void setOk(boolean value)
  {
    this.ok = value;
  }

  @Override
  public String toString()
  {
    return "CDNEntity{cdns=" + this.cdns + ", ok=" + this.ok + '}';
  }

  public static class CdnsDate
  {
    private String _id;
    private String desc;
    private String domain;
    /**
     * Stored as a double, so toString prints it in Java double form; for example, an unset rate of
     * 0 prints as 0.0.
     */
    private double rate;

    public String getDesc()
    {
      return this.desc;
    }

    public String getDomain()
    {
      return this.domain;
    }

    public double getRate()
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

    public void setRate(double value)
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
      return "CdnsBean{_id='" + this._id + '\'' + ", domain='" + this.domain + '\'' + ", desc='" + this.desc + '\'' + ", rate=" + this.rate + '}';
    }
  }
}
