package com.android.zhuishushenqi.model.http;

import j.a.a_2;

/**
 * Shared stateless factory; get() builds a new helper on every call.
 */
public final class BookAidHttpHelper_Factory implements a_2 {
  private static final BookAidHttpHelper_Factory INSTANCE = new BookAidHttpHelper_Factory();

  public static BookAidHttpHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BookAidHttpHelper get() {
    return new BookAidHttpHelper();
  }
}
