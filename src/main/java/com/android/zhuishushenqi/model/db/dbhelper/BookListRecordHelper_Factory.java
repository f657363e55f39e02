/*
 * Provider that constructs a new BookListRecordHelper on every get(), independent of getInstance;
 * create() returns the one static factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookListRecordHelper_Factory implements Provider<BookListRecordHelper> {
  private static final BookListRecordHelper_Factory INSTANCE =
          new BookListRecordHelper_Factory();

  @Override
  public BookListRecordHelper get() {
    return new BookListRecordHelper();
  }

  public static BookListRecordHelper_Factory create() {
    return INSTANCE;
  }
}
