package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * Each get() returns a new helper, separate from ErrorModelHelper.getInstance().
 */
public final class ErrorModelHelper_Factory implements a_2 {
  private static final ErrorModelHelper_Factory INSTANCE = new ErrorModelHelper_Factory();

  public static ErrorModelHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public ErrorModelHelper get() {
    return new ErrorModelHelper();
  }
}
