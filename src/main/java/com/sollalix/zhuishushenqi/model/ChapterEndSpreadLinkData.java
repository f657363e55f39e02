/*
 * Holds a list of link models together with a message and an ok flag, and getCurrentModel picks
 * the entry to use. Each Model carries a title, a type, a weight and an ImageModel of three image
 * strings.
 */
package com.sollalix.zhuishushenqi.model;

import cn.jzvd.Utils;

import java.util.List;

public class ChapterEndSpreadLinkData
{
  /**
   * Null until setData runs. getData returns the stored list itself, not a copy.
   */
  private List<Model> data;
  private String msg;
  private boolean ok;

  /**
   * Returns a model only when `data` holds exactly one entry. Null comes back when Utils.isEmpty(data) is
   * true, when the list has two or more entries, or when any exception is thrown, so callers must
   * always null-check.
   */
  public Model getCurrentModel()
  {
    try
    {
      if (Utils.isEmpty(this.data))
        return null;
      if (this.data.size() == 1)
        return this.data.get(0);
      this.data.size();
    }
    catch (Exception e)
    {
      // The stack trace is printed and the exception swallowed, so getCurrentModel never throws
      // and any failure shows up only as a null result.
      e.printStackTrace();
    }
    return null;
  }

  public List<Model> getData()
  {
    return this.data;
  }

  public String getMsg()
  {
    return this.msg;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setData(List<Model> value)
  {
    this.data = value;
  }

  public void setMsg(String value)
  {
    this.msg = value;
  }

  public void setOk(boolean value)
  {
    this.ok = value;
  }

  public static class Model
  {
    /**
     * May be null when it was never set, so check it before calling the ImageModel getters.
     */
    private ChapterEndSpreadLinkData.Model.ImageModel imgs;
    private String title;
    private String type;
    /**
     * getCurrentModel ignores weight. A list with entries of weight 5 and 1 still yields null,
     * because only a one-entry list produces a model.
     */
    private int weight;

    public ChapterEndSpreadLinkData.Model.ImageModel getImgs()
    {
      return this.imgs;
    }

    public String getTitle()
    {
      return this.title;
    }

    public String getType()
    {
      return this.type;
    }

    public int getWeight()
    {
      return this.weight;
    }

    public void setImgs(ChapterEndSpreadLinkData.Model.ImageModel value)
    {
      this.imgs = value;
    }

    public void setTitle(String value)
    {
      this.title = value;
    }

    public void setType(String value)
    {
      this.type = value;
    }

    public void setWeight(int value)
    {
      this.weight = value;
    }

    public static class ImageModel
    {
      /**
       * The image fields are plain strings with no checks, and each getter returns null for a
       * value that was never set.
       */
      private String cpsimg;
      private String dashenfemaleimg;
      private String dashenmaleimg;

      public String getCpsimg()
      {
        return this.cpsimg;
      }

      public String getDashenfemaleimg()
      {
        return this.dashenfemaleimg;
      }

      public String getDashenmaleimg()
      {
        return this.dashenmaleimg;
      }

      public void setCpsimg(String value)
      {
        this.cpsimg = value;
      }

      public void setDashenfemaleimg(String value)
      {
        this.dashenfemaleimg = value;
      }

      public void setDashenmaleimg(String value)
      {
        this.dashenmaleimg = value;
      }
    }
  }
}
