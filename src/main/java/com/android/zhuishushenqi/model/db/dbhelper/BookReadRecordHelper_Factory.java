package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * Every get() returns a new BookReadRecordHelper.
 */
public final class BookReadRecordHelper_Factory implements a_2 {
  private static final BookReadRecordHelper_Factory INSTANCE =
          new BookReadRecordHelper_Factory();

  @Override
  public BookReadRecordHelper get() {
    return new BookReadRecordHelper();
  }

  public static BookReadRecordHelper_Factory create() {
    return INSTANCE;
  }
}
