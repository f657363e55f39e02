/*
 * Holds the outcome of a task request as a code, a message, an ok flag and a nested data part with
 * a completed count and a gold amount.
 */
package com.sollalix.zhuishushenqi.model;

public class DoIntegraWallTaskResult
{
  private int code;
  private ResultData data;
  private String msg;
  private boolean ok;
  
  public int getCode()
  {
    return this.code;
  }
  
  public ResultData getData()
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
  
  public void setCode(int code)
  {
    this.code = code;
  }
  
  public void setData(ResultData data)
  {
    this.data = data;
  }
  
  public void setMsg(String msg)
  {
    this.msg = msg;
  }
  
  public void setOk(boolean ok)
  {
    this.ok = ok;
  }
  
  /**
   * Carries the two numbers of the result; both stay 0 when never set, and data itself stays null
   * until set.
   */
  public static class ResultData
  {
    private int completedCount;
    private int gold;
    
    public ResultData() {}
    
    public int getCompletedCount()
    {
      return this.completedCount;
    }
    
    public int getGold()
    {
      return this.gold;
    }
    
    public void setCompletedCount(int completedCount)
    {
      this.completedCount = completedCount;
    }
    
    public void setGold(int gold)
    {
      this.gold = gold;
    }
  }
}
