/*
 * Provider for dependency injection that shares one factory instance, but builds a new
 * CloudReadRecordHelper on every get() call.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class CloudReadRecordHelper_Factory implements Provider<CloudReadRecordHelper> {
  private static final CloudReadRecordHelper_Factory INSTANCE = new CloudReadRecordHelper_Factory();

  public static CloudReadRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public CloudReadRecordHelper get() {
    // A fresh helper per call, separate from any singleton the helper class may keep.
    return new CloudReadRecordHelper();
  }
}
