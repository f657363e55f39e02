/*
 * Provider whose get() constructs a new BookReadExposureRecordHelper on every call rather than the
 * getInstance singleton; create() always returns the same static factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookReadExposureRecordHelper_Factory implements Provider<BookReadExposureRecordHelper> {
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
