/*
 * Parameters for reporting a chapter comment, serialized to a JSON string by the static initParams
 * in the same way as ChapterCommentParams.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterCommentReportParams
{
  /**
   * The snake_case field names become JSON keys exactly as spelled, such as blog_id and
   * poster_name, so renaming them to camelCase would change the keys that are sent.
   */
  private String blog_id;
  private String key;
  private String poster_id;
  private String poster_name;
  /**
   * An int, so it always appears in the JSON and reads 0 when never set, unlike the String fields,
   * which default Gson leaves out when they are null.
   */
  private int user_report_info;

  public static String initParams(ChapterCommentReportParams params)
  {
    Gson gson = new Gson();
    return NBSGsonInstrumentation.toJson(gson, params);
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

  public void setBlog_id(String blogId)
  {
    this.blog_id = blogId;
  }

  public void setKey(String paramString)
  {
    this.key = paramString;
  }

  public void setPoster_id(String posterId)
  {
    this.poster_id = posterId;
  }

  public void setPoster_name(String posterName)
  {
    this.poster_name = posterName;
  }

  public void setUser_report_info(int userReportInfo)
  {
    this.user_report_info = userReportInfo;
  }
}
