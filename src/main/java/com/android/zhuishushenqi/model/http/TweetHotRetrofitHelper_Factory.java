/*
 * create hands out the static factory instance, while get returns a newly built
 * TweetHotRetrofitHelper every time.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class TweetHotRetrofitHelper_Factory implements Provider {
  private static final TweetHotRetrofitHelper_Factory INSTANCE = new TweetHotRetrofitHelper_Factory();

  public static TweetHotRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public TweetHotRetrofitHelper get() {
    return new TweetHotRetrofitHelper();
  }
}
