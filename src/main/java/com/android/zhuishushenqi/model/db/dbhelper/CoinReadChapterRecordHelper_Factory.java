/*
 * Provider for dependency injection with one shared factory instance; each get() call builds a new
 * CoinReadChapterRecordHelper instead of returning the singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class CoinReadChapterRecordHelper_Factory implements Provider<CoinReadChapterRecordHelper> {
  private static final CoinReadChapterRecordHelper_Factory INSTANCE = new CoinReadChapterRecordHelper_Factory();

  public static CoinReadChapterRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public CoinReadChapterRecordHelper get() {
    return new CoinReadChapterRecordHelper();
  }
}
