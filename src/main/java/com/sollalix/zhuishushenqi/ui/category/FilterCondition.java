/*
 * A named filter option carrying a selection state and an enabled flag; only the state can change
 * after construction.
 */
package com.sollalix.zhuishushenqi.ui.category;

public class FilterCondition
{
  private boolean enabled;
  private String name;
  private State state;

  /**
   * Leaves state and name null and enabled false.
   */
  public FilterCondition()
  {
  }

  public State getState()
  {
    return this.state;
  }

  public String getName()
  {
    return this.name;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public void setState(State paramState)
  {
    this.state = paramState;
  }

  public FilterCondition(State paramState, String paramString)
  {
    this.state = paramState;
    this.name = paramString;
  }

  public FilterCondition(State paramState, String paramString, boolean paramBoolean)
  {
    this.state = paramState;
    this.name = paramString;
    this.enabled = paramBoolean;
  }

  public static enum State
  {
    SELECTED,
    CANSELECTED,
    CANNOTSELECTED
  }
}
