/*
 * Factory for dependency injection of BookAidHttpHelper. The single static instance comes from
 * create, and each get returns a new helper.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class BookAidHttpHelper_Factory implements Provider<BookAidHttpHelper> {
  private static final BookAidHttpHelper_Factory INSTANCE = new BookAidHttpHelper_Factory();

  public static BookAidHttpHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BookAidHttpHelper get() {
    return new BookAidHttpHelper();
  }
}
