/*
 * Provides BigVRecommendHelper for dependency injection. create hands out one shared factory
 * instance, and each get builds a new helper.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class BigVRecommendHelper_Factory implements Provider<BigVRecommendHelper> {
  private static final BigVRecommendHelper_Factory INSTANCE = new BigVRecommendHelper_Factory();

  public static BigVRecommendHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public BigVRecommendHelper get() {
    return new BigVRecommendHelper();
  }
}
