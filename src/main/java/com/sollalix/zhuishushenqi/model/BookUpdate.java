/*
 * Plain mutable record of one book's update state (id, author, last chapter title, chapter count,
 * buy type, update time and five boolean flags), with each field read and written through a getter
 * and setter that does no checks.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class BookUpdate
{
  private String _id;
  /**
   * _le, _mm, _ss, _gg and advertRead all start false until a setter runs, so an object built
   * without data reports every flag off.
   */
  private boolean _le;
  private boolean _mm;
  private boolean _ss;
  private boolean advertRead;
  private String author;
  /**
   * buytype and chaptersCount default to 0 when never set, and the getters cannot tell that apart
   * from a real 0.
   */
  private int buytype;
  private int chaptersCount;
  private String lastChapter;
  /**
   * The Date is stored and handed out by reference, so changing the object returned by getUpdated
   * also changes this record.
   */
  private Date updated;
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

  public void setAdvertRead(boolean value)
  {
    this.advertRead = value;
  }

  public void setAuthor(String value)
  {
    this.author = value;
  }

  public void setBuytype(int paramInt)
  {
    this.buytype = paramInt;
  }

  public void setChaptersCount(int value)
  {
    this.chaptersCount = value;
  }

  public void setLastChapter(String value)
  {
    this.lastChapter = value;
  }

  public void setUpdated(Date value)
  {
    this.updated = value;
  }

  public void set_gg(boolean value)
  {
    this._gg = value;
  }

  public void set_id(String value)
  {
    this._id = value;
  }

  public void set_le(boolean value)
  {
    this._le = value;
  }

  public void set_mm(boolean value)
  {
    this._mm = value;
  }

  public void set_ss(boolean value)
  {
    this._ss = value;
  }

  @Override
  public String toString()
  {
    // Prints all eleven fields in a different order from the declarations. Strings are quoted even
    // when null, so an unset id prints as _id='null'. The updated field prints through
    // Date.toString, or as null.
    return "BookUpdate{_id='" + this._id + '\'' + ", lastChapter='" + this.lastChapter + '\'' + ", updated=" + this.updated + ", chaptersCount=" + this.chaptersCount + ", author='" + this.author + '\'' + ", _le=" + this._le + ", _ss=" + this._ss + ", _mm=" + this._mm + ", advertRead=" + this.advertRead + ", buytype=" + this.buytype + ", _gg=" + this._gg + '}';
  }
}
