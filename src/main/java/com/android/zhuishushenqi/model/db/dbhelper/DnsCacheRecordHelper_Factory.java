package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * get() builds a new DnsCacheRecordHelper on each call; no instance is reused.
 */
public final class DnsCacheRecordHelper_Factory implements a_2 {
  private static final DnsCacheRecordHelper_Factory INSTANCE = new DnsCacheRecordHelper_Factory();

  public static DnsCacheRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DnsCacheRecordHelper get() {
    return new DnsCacheRecordHelper();
  }
}
