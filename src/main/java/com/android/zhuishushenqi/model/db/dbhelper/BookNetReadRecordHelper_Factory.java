package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * Each get() returns a new helper, separate from the getInstance() singleton.
 */
public final class BookNetReadRecordHelper_Factory implements a_2 {
  private static final BookNetReadRecordHelper_Factory INSTANCE =
          new BookNetReadRecordHelper_Factory();

  @Override
  public BookNetReadRecordHelper get() {
    return new BookNetReadRecordHelper();
  }

  public static BookNetReadRecordHelper_Factory create() {
    return INSTANCE;
  }
}
