/*
 * Provider whose get() builds a fresh BookNetReadRecordHelper each time, apart from the
 * getInstance singleton; create() returns one shared factory instance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookNetReadRecordHelper_Factory implements Provider<BookNetReadRecordHelper> {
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
