package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Request body for fetching chapter comments. Field names are the JSON keys, so renaming a field
 * changes what the server receives.
 */
@NBSInstrumented
public class ChapterCommentParams
{
  private int blogtype;
  private String bookid;
  private String chapterid;
  private int ordertype;
  private int pageno;
  private int pagesize;
  private String userid;

  /**
   * Builds a new Gson per call and serializes through the instrumentation wrapper. With Gson
   * defaults, null String fields are left out of the JSON. The int fields are always written, as 0
   * when unset.
   */
  public static String initParams(ChapterCommentParams paramChapterCommentParams)
  {
    Gson localGson = new Gson();
    return NBSGsonInstrumentation.toJson(localGson, paramChapterCommentParams);
  }

  public int getBlogtype()
  {
    return this.blogtype;
  }

  public String getBookid()
  {
    return this.bookid;
  }

  public String getChapterid()
  {
    return this.chapterid;
  }

  public int getOrdertype()
  {
    return this.ordertype;
  }

  public int getPageno()
  {
    return this.pageno;
  }

  public int getPagesize()
  {
    return this.pagesize;
  }

  public String getUserid()
  {
    return this.userid;
  }

  public void setBlogtype(int paramInt)
  {
    this.blogtype = paramInt;
  }

  public void setBookid(String paramString)
  {
    this.bookid = paramString;
  }

  public void setChapterid(String paramString)
  {
    this.chapterid = paramString;
  }

  public void setOrdertype(int paramInt)
  {
    this.ordertype = paramInt;
  }

  public void setPageno(int paramInt)
  {
    this.pageno = paramInt;
  }

  public void setPagesize(int paramInt)
  {
    this.pagesize = paramInt;
  }

  public void setUserid(String paramString)
  {
    this.userid = paramString;
  }
}
