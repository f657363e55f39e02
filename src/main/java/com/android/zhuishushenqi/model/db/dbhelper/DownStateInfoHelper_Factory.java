/*
 * Provider for dependency injection; each get() call builds a new DownStateInfoHelper rather than
 * the shared instance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class DownStateInfoHelper_Factory implements Provider<DownStateInfoHelper> {
  private static final DownStateInfoHelper_Factory INSTANCE = new DownStateInfoHelper_Factory();

  public static DownStateInfoHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DownStateInfoHelper get() {
    return new DownStateInfoHelper();
  }
}
