package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * get() returns a fresh CoinReadChapterRecordHelper each time, not the getInstance() singleton.
 */
public final class CoinReadChapterRecordHelper_Factory implements a_2 {
  private static final CoinReadChapterRecordHelper_Factory INSTANCE = new CoinReadChapterRecordHelper_Factory();

  public static CoinReadChapterRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public CoinReadChapterRecordHelper get() {
    return new CoinReadChapterRecordHelper();
  }
}
