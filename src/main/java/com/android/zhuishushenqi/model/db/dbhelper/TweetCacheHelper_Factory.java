/*
 * A javax.inject Provider for TweetCacheHelper. create() returns one shared factory, and each
 * get() builds a new helper apart from getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class TweetCacheHelper_Factory implements Provider<TweetCacheHelper> {
  private static final TweetCacheHelper_Factory INSTANCE = new TweetCacheHelper_Factory();

  public static TweetCacheHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public TweetCacheHelper get() {
    return new TweetCacheHelper();
  }
}
