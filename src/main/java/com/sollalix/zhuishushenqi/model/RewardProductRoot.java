/*
 * Wraps an ok flag and an array of reward plans, each holding an id, advice text and an int
 * currency, all through plain accessors.
 */
package com.sollalix.zhuishushenqi.model;

public class RewardProductRoot
{
  private boolean ok;
  /**
   * Null until setPlans runs; getPlans returns this same array, not a copy.
   */
  private RewardProductRoot.RewardPlan[] plans;

  public RewardProductRoot.RewardPlan[] getPlans()
  {
    return this.plans;
  }

  public boolean isOk()
  {
    return this.ok;
  }

  public void setOk(boolean ok)
  {
    this.ok = ok;
  }

  public void setPlans(RewardProductRoot.RewardPlan[] plans)
  {
    this.plans = plans;
  }

  /**
   * Static nested, so plans can be created without an enclosing RewardProductRoot.
   */
  public static class RewardPlan
  {
    private String _id;
    private String advice;
    private int currency;

    public String getAdvice()
    {
      return this.advice;
    }

    public int getCurrency()
    {
      return this.currency;
    }

    public String get_id()
    {
      return this._id;
    }

    public void setAdvice(String advice)
    {
      this.advice = advice;
    }

    public void setCurrency(int currency)
    {
      this.currency = currency;
    }

    public void set_id(String id)
    {
      this._id = id;
    }
  }
}
