package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * get() builds a new CloudReadRecordHelper on every call; nothing is shared.
 */
public final class CloudReadRecordHelper_Factory implements a_2 {
  private static final CloudReadRecordHelper_Factory INSTANCE = new CloudReadRecordHelper_Factory();

  public static CloudReadRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public CloudReadRecordHelper get() {
    return new CloudReadRecordHelper();
  }
}
