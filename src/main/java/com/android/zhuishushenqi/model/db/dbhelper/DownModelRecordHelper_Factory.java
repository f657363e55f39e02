/*
 * Provider for dependency injection; each get() call constructs a new DownModelRecordHelper,
 * separate from the getInstance singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class DownModelRecordHelper_Factory implements Provider<DownModelRecordHelper> {
  private static final DownModelRecordHelper_Factory INSTANCE = new DownModelRecordHelper_Factory();

  public static DownModelRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DownModelRecordHelper get() {
    return new DownModelRecordHelper();
  }
}
