package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * `ok` has no getter or setter and only appears in toString. Code that needs the status has to use
 * CDNEntity, which exposes it as a boolean.
 */
public class CdnResponse
{
  private List<Cdn> cdns;
  private String ok;

  public List<Cdn> getCdns()
  {
    return this.cdns;
  }

  public void setCdns(List<Cdn> paramList)
  {
    this.cdns = paramList;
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
     * Float, not double, so rates keep only about seven significant digits.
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

    public void setDesc(String paramString)
    {
      this.desc = paramString;
    }

    public void setDomain(String paramString)
    {
      this.domain = paramString;
    }

    public void setRate(float paramFloat)
    {
      this.rate = paramFloat;
    }

    public void set_id(String paramString)
    {
      this._id = paramString;
    }

    @Override
    public String toString()
    {
      return "Cdn{_id='" + this._id + '\'' + ", domain='" + this.domain + '\'' + ", desc='" + this.desc + '\'' + ", rate=" + this.rate + '}';
    }
  }
}
