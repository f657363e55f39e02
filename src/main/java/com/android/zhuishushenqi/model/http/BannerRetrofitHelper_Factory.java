package com.android.zhuishushenqi.model.http;

import j.a.a_2;

/**
 * Shared stateless factory; get() builds a new helper on every call.
 */
public final class BannerRetrofitHelper_Factory implements a_2 {
  private static final BannerRetrofitHelper_Factory INSTANCE = new BannerRetrofitHelper_Factory();

  public static BannerRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BannerRetrofitHelper get() {
    return new BannerRetrofitHelper();
  }
}
