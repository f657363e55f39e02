/*
 * create returns the single shared factory, and each get call makes a new RetrofitHelper.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class RetrofitHelper_Factory implements Provider {
  private static final RetrofitHelper_Factory INSTANCE = new RetrofitHelper_Factory();

  public static RetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public RetrofitHelper get() {
    return new RetrofitHelper();
  }
}
