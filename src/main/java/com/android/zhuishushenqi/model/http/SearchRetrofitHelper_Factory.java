/*
 * Provider for SearchRetrofitHelper: a single static factory from create, and a new helper from
 * every get.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class SearchRetrofitHelper_Factory implements Provider {
  private static final SearchRetrofitHelper_Factory INSTANCE = new SearchRetrofitHelper_Factory();

  public static SearchRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public SearchRetrofitHelper get() {
    return new SearchRetrofitHelper();
  }
}
