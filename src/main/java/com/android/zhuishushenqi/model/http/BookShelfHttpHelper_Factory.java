/*
 * Provider used by dependency injection for BookShelfHttpHelper. create returns one shared
 * factory, and get builds a new helper on each call.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class BookShelfHttpHelper_Factory implements Provider<BookShelfHttpHelper> {
  private static final BookShelfHttpHelper_Factory INSTANCE = new BookShelfHttpHelper_Factory();

  public static BookShelfHttpHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BookShelfHttpHelper get() {
    return new BookShelfHttpHelper();
  }
}
