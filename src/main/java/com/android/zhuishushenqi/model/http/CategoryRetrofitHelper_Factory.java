/*
 * create always returns the one static factory, but each get call builds a new
 * CategoryRetrofitHelper, so this factory never shares helpers.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class CategoryRetrofitHelper_Factory implements Provider {
  private static final CategoryRetrofitHelper_Factory INSTANCE = new CategoryRetrofitHelper_Factory();

  public static CategoryRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public CategoryRetrofitHelper get() {
    return new CategoryRetrofitHelper();
  }
}
