/*
 * Provider that creates a new BookReadRecordHelper with its no-argument constructor on each get();
 * create() returns one shared static factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookReadRecordHelper_Factory implements Provider<BookReadRecordHelper> {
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
