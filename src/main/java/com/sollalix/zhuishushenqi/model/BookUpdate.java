package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * Plain data holder for one book's update status. Absent values stay at Java defaults: false for
 * the flags, 0 for the counts, and null for the strings and the date.
 */
public class BookUpdate
{
  private String _id;
  private boolean _le;
  private boolean _mm;
  private boolean _ss;
  private boolean advertRead;
  private String author;
  private int buytype;
  private int chaptersCount;
  private String lastChapter;
  private Date updated;
  /**
   * Declared out of order, but toString still lists it last. Any new field must also be added to
   * toString by hand.
   */
  private boolean _gg;

  public String getAuthor()
  {
    return this.author;
  }

  public int getBuytype()
  {
    return this.buytype;
  }

  public int getChaptersCount()
  {
    return this.chaptersCount;
  }

  public String getLastChapter()
  {
    return this.lastChapter;
  }

  public Date getUpdated()
  {
    return this.updated;
  }

  public String get_id()
  {
    return this._id;
  }

  public boolean isAdvertRead()
  {
    return this.advertRead;
  }

  public boolean is_gg()
  {
    return this._gg;
  }

  public boolean is_le()
  {
    return this._le;
  }

  public boolean is_mm()
  {
    return this._mm;
  }

  public boolean is_ss()
  {
    return this._ss;
  }

  public void setAdvertRead(boolean paramBoolean)
  {
    this.advertRead = paramBoolean;
  }

  public void setAuthor(String paramString)
  {
    this.author = paramString;
  }

  public void setBuytype(int paramInt)
  {
    this.buytype = paramInt;
  }

  public void setChaptersCount(int paramInt)
  {
    this.chaptersCount = paramInt;
  }

  public void setLastChapter(String paramString)
  {
    this.lastChapter = paramString;
  }

  public void setUpdated(Date paramDate)
  {
    this.updated = paramDate;
  }

  public void set_gg(boolean paramBoolean)
  {
    this._gg = paramBoolean;
  }

  public void set_id(String paramString)
  {
    this._id = paramString;
  }

  public void set_le(boolean paramBoolean)
  {
    this._le = paramBoolean;
  }

  public void set_mm(boolean paramBoolean)
  {
    this._mm = paramBoolean;
  }

  public void set_ss(boolean paramBoolean)
  {
    this._ss = paramBoolean;
  }

  /**
   * Prints every field. `updated` goes through Date.toString, so the text depends on the default
   * time zone.
   */
  @Override
  public String toString()
  {
    return "BookUpdate{_id='" + this._id + '\'' + ", lastChapter='" + this.lastChapter + '\'' + ", updated=" + this.updated + ", chaptersCount=" + this.chaptersCount + ", author='" + this.author + '\'' + ", _le=" + this._le + ", _ss=" + this._ss + ", _mm=" + this._mm + ", advertRead=" + this.advertRead + ", buytype=" + this.buytype + ", _gg=" + this._gg + '}';
  }
}
