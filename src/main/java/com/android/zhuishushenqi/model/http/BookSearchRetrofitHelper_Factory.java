/*
 * Supplies BookSearchRetrofitHelper to dependency injection. create returns the single shared
 * factory, and each get builds a new helper.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class BookSearchRetrofitHelper_Factory implements Provider<BookSearchRetrofitHelper> {
  private static final BookSearchRetrofitHelper_Factory INSTANCE = new BookSearchRetrofitHelper_Factory();

  public static BookSearchRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BookSearchRetrofitHelper get() {
    return new BookSearchRetrofitHelper();
  }
}
