/*
 * create gives back the shared static factory; get returns a newly constructed MineRetrofitHelper
 * on each call.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class MineRetrofitHelper_Factory implements Provider {
  private static final MineRetrofitHelper_Factory INSTANCE = new MineRetrofitHelper_Factory();

  public static MineRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public MineRetrofitHelper get() {
    return new MineRetrofitHelper();
  }
}
