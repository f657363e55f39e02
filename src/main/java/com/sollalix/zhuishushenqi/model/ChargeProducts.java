/*
 * Serializable response wrapper with an ok flag, an activity flag and a ChargeType array; that
 * array, stored in the field products, is read and written through getTypes and setTypes and stays
 * null until set.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChargeProducts
  implements Serializable
{
  private static final long serialVersionUID = 4916343380486249903L;
  private boolean activity;
  private boolean ok;
  private ChargeType[] products;

  public ChargeType[] getTypes()
  {
    return this.products;
  }

  public boolean isActivity() {
    return this.activity;
  }

  public boolean isOk() {
    return this.ok;
  }

  public void setActivity(boolean activity) {
    this.activity = activity;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  public void setTypes(ChargeType[] products) {
    this.products = products;
  }
}
