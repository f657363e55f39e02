/*
 * Creates BookListRetrofitHelper objects for dependency injection. The shared factory comes from
 * create, and each get call returns a new helper.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class BookListRetrofitHelper_Factory implements Provider<BookListRetrofitHelper> {
  private static final BookListRetrofitHelper_Factory INSTANCE = new BookListRetrofitHelper_Factory();

  public static BookListRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BookListRetrofitHelper get() {
    return new BookListRetrofitHelper();
  }
}
