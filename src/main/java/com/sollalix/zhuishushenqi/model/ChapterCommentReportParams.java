package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Report request body. The snake_case field names are sent verbatim as JSON keys and must stay in
 * that form.
 */
@NBSInstrumented
public class ChapterCommentReportParams
{
  private String blog_id;
  private String key;
  private String poster_id;
  private String poster_name;
  private int user_report_info;

  /**
   * With Gson defaults, unset Strings are omitted. user_report_info is always sent, as 0 if never
   * set.
   */
  public static String initParams(ChapterCommentReportParams paramChapterCommentReportParams)
  {
    Gson localGson = new Gson();
    return NBSGsonInstrumentation.toJson(localGson, paramChapterCommentReportParams);
  }

  public String getBlog_id()
  {
    return this.blog_id;
  }

  public String getKey()
  {
    return this.key;
  }

  public String getPoster_id()
  {
    return this.poster_id;
  }

  public String getPoster_name()
  {
    return this.poster_name;
  }

  public int getUser_report_info()
  {
    return this.user_report_info;
  }

  public void setBlog_id(String paramString)
  {
    this.blog_id = paramString;
  }

  public void setKey(String paramString)
  {
    this.key = paramString;
  }

  public void setPoster_id(String paramString)
  {
    this.poster_id = paramString;
  }

  public void setPoster_name(String paramString)
  {
    this.poster_name = paramString;
  }

  public void setUser_report_info(int paramInt)
  {
    this.user_report_info = paramInt;
  }
}
