/*
 * Request parameters for fetching a page of chapter comments, turned into a JSON string by the
 * static initParams.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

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
   * Creates a new default Gson on each call and serializes through NBSGsonInstrumentation.toJson.
   * With no field annotations, the JSON keys are the field names, so renaming a field changes the
   * key that is sent. Default Gson leaves out null fields, so an unset userid is omitted while
   * unset ints still appear, for example "pageno":0.
   */
  public static String initParams(ChapterCommentParams params)
  {
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson, params);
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

  public void setBlogtype(int blogType)
  {
    this.blogtype = blogType;
  }

  public void setBookid(String bookId)
  {
    this.bookid = bookId;
  }

  public void setChapterid(String chapterId)
  {
    this.chapterid = chapterId;
  }

  public void setOrdertype(int orderType)
  {
    this.ordertype = orderType;
  }

  public void setPageno(int pageNo)
  {
    this.pageno = pageNo;
  }

  public void setPagesize(int pageSize)
  {
    this.pagesize = pageSize;
  }

  public void setUserid(String userId)
  {
    this.userid = userId;
  }
}
