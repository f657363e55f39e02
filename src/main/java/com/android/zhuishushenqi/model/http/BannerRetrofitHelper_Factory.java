/*
 * Supplies BannerRetrofitHelper instances for dependency injection. create returns one shared,
 * stateless factory, and each get call builds a new helper.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class BannerRetrofitHelper_Factory implements Provider<BannerRetrofitHelper> {
  private static final BannerRetrofitHelper_Factory INSTANCE = new BannerRetrofitHelper_Factory();

  public static BannerRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BannerRetrofitHelper get() {
    return new BannerRetrofitHelper();
  }
}
