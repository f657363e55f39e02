/*
 * Provides TweetTimeLineRetrofitHelper objects: create returns one shared factory, and each get
 * returns a distinct new helper.
 */
package com.android.zhuishushenqi.model.http;

import javax.inject.Provider;

public final class TweetTimeLineRetrofitHelper_Factory implements Provider {
  private static final TweetTimeLineRetrofitHelper_Factory INSTANCE = new TweetTimeLineRetrofitHelper_Factory();

  public static TweetTimeLineRetrofitHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public TweetTimeLineRetrofitHelper get() {
    return new TweetTimeLineRetrofitHelper();
  }
}
