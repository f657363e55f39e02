/*
 * Supplies ErrorModelHelper through javax.inject.Provider. get builds a new helper on each call.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class ErrorModelHelper_Factory implements Provider<ErrorModelHelper> {
  private static final ErrorModelHelper_Factory INSTANCE = new ErrorModelHelper_Factory();

  public static ErrorModelHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public ErrorModelHelper get() {
    return new ErrorModelHelper();
  }
}
