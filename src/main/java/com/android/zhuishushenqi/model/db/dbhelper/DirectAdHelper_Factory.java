/*
 * Provider for dependency injection; each get() call builds a new DirectAdHelper, separate from
 * its getInstance singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class DirectAdHelper_Factory implements Provider<DirectAdHelper> {
  private static final DirectAdHelper_Factory INSTANCE = new DirectAdHelper_Factory();

  public static DirectAdHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DirectAdHelper get() {
    return new DirectAdHelper();
  }
}
