/*
 * Provider for GoldRetrofitHelper; create returns the single static factory, and every get
 * constructs a fresh helper.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class GoldRetrofitHelper_Factory implements Provider {
  private static final GoldRetrofitHelper_Factory INSTANCE = new GoldRetrofitHelper_Factory();

  public static GoldRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public GoldRetrofitHelper get() {
    return new GoldRetrofitHelper();
  }
}
