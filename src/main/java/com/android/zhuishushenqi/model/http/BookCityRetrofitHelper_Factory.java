/*
 * Dependency-injection provider for BookCityRetrofitHelper. create gives the one shared factory,
 * and get constructs a new helper each time.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class BookCityRetrofitHelper_Factory implements Provider<BookCityRetrofitHelper> {
  private static final BookCityRetrofitHelper_Factory INSTANCE = new BookCityRetrofitHelper_Factory();

  public static BookCityRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BookCityRetrofitHelper get() {
    return new BookCityRetrofitHelper();
  }
}
