package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * get() creates a fresh DownStateInfoHelper per call; nothing is shared.
 */
public final class DownStateInfoHelper_Factory implements a_2 {
  private static final DownStateInfoHelper_Factory INSTANCE = new DownStateInfoHelper_Factory();

  public static DownStateInfoHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DownStateInfoHelper get() {
    return new DownStateInfoHelper();
  }
}
