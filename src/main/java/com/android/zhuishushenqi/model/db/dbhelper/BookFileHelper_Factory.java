/*
 * Dependency-injection Provider that builds a new BookFileHelper on each get(), separate from the
 * getInstance singleton; create() returns one shared factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookFileHelper_Factory implements Provider<BookFileHelper> {
  private static final BookFileHelper_Factory INSTANCE =
          new BookFileHelper_Factory();

  @Override
  public BookFileHelper get() {
    return new BookFileHelper();
  }

  public static BookFileHelper_Factory create() {
    return INSTANCE;
  }
}
