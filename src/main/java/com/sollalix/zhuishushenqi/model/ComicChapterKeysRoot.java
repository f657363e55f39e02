/*
 * Serializable holder, extending TokenCode, of per-chapter keys and an ok flag. getKey looks up a
 * key by chapter order and getKeyLength counts the entries, both treating a null array as empty.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ComicChapterKeysRoot extends TokenCode
  implements Serializable
{
  private ChapterKey[] keys;
  private boolean ok;

  /**
   * Linear scan that returns the key of the first entry whose order matches, so a duplicate order
   * resolves to the earliest one. Returns null for a null array, an empty array or no match. The
   * array's elements must be non-null.
   */
  public String getKey(int order)
  {
    ChapterKey[] chapterKeys = this.keys;
    if ((chapterKeys != null) && (chapterKeys.length != 0))
    {
      for (ChapterKey chapterKey : chapterKeys)
      {
        if (chapterKey.getOrder() == order)
          return chapterKey.getKey();
      }
    }
    return null;
  }

  public int getKeyLength() {
    if (this.keys == null) {
      return 0;
    }
    return this.keys.length;
  }

  public ChapterKey[] getKeys() {
    return this.keys;
  }

  public boolean isOk() {
    return this.ok;
  }

  public void setKeys(ChapterKey[] keys) {
    this.keys = keys;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  public static class ChapterKey
    implements Serializable
  {
    private String key;
    private int order;

    public String getKey()
    {
      return this.key;
    }

    public int getOrder() {
      return this.order;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public void setOrder(int order) {
      this.order = order;
    }
  }
}
