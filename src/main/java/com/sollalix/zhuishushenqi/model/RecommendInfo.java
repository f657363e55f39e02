/*
 * Parses a JSON string into a small two-string value object, returning null instead of throwing.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecommendInfo
{
  private String op;
  private String recommended;

  /**
   * Null input and any exception from parsing both yield null, so a caller must null-check and
   * cannot tell the two cases apart.
   */
  public static RecommendInfo getInfoFromJson(String json)
  {
    if (json == null)
      return null;
    try
    {
      // Builds a fresh Gson on each call and passes it with the target class to the NBS
      // instrumentation wrapper.
      return NBSGsonInstrumentation.fromJson(new Gson(), json, RecommendInfo.class);
    }
    catch (Exception exception)
    {
      return null;
    }
  }

  public String getOp()
  {
    return this.op;
  }

  public String getRecommended()
  {
    return this.recommended;
  }

  public void setOp(String op)
  {
    this.op = op;
  }

  public void setRecommended(String recommended)
  {
    this.recommended = recommended;
  }
}
