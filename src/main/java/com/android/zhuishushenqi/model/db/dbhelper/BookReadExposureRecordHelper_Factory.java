package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * Each get() makes a new helper, which drops the cached midnight of the singleton.
 */
public final class BookReadExposureRecordHelper_Factory implements a_2 {
  private static final BookReadExposureRecordHelper_Factory INSTANCE =
          new BookReadExposureRecordHelper_Factory();

  @Override
  public BookReadExposureRecordHelper get() {
    return new BookReadExposureRecordHelper();
  }

  public static BookReadExposureRecordHelper_Factory create() {
    return INSTANCE;
  }
}
