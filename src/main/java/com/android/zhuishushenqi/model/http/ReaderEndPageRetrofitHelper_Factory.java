/*
 * Supplies ReaderEndPageRetrofitHelper via Provider: create returns the one static factory, and
 * get builds a separate helper per call.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class ReaderEndPageRetrofitHelper_Factory implements Provider {
  private static final ReaderEndPageRetrofitHelper_Factory INSTANCE = new ReaderEndPageRetrofitHelper_Factory();

  public static ReaderEndPageRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public ReaderEndPageRetrofitHelper get() {
    return new ReaderEndPageRetrofitHelper();
  }
}
