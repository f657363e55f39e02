/*
 * A javax.inject Provider for SyncAccountHelper. create() returns one shared factory, and each
 * get() builds a new helper apart from getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class SyncAccountHelper_Factory implements Provider<SyncAccountHelper> {
  private static final SyncAccountHelper_Factory INSTANCE = new SyncAccountHelper_Factory();

  public static SyncAccountHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public SyncAccountHelper get() {
    return new SyncAccountHelper();
  }
}
