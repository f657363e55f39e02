package com.android.zhuishushenqi.model.http;

import j.a.a_2;

/**
 * Shared stateless factory; get() builds a new helper on every call.
 */
public final class BookListRetrofitHelper_Factory implements a_2 {
  private static final BookListRetrofitHelper_Factory INSTANCE = new BookListRetrofitHelper_Factory();

  public static BookListRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BookListRetrofitHelper get() {
    return new BookListRetrofitHelper();
  }
}
