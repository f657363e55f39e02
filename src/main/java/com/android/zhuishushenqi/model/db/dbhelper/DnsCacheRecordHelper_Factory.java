/*
 * Provider for dependency injection; each get() call creates a new DnsCacheRecordHelper rather
 * than returning the shared instance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class DnsCacheRecordHelper_Factory implements Provider<DnsCacheRecordHelper> {
  private static final DnsCacheRecordHelper_Factory INSTANCE = new DnsCacheRecordHelper_Factory();

  public static DnsCacheRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DnsCacheRecordHelper get() {
    return new DnsCacheRecordHelper();
  }
}
