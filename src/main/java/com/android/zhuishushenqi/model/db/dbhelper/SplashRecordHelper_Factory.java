/*
 * A javax.inject Provider for SplashRecordHelper. create() returns one shared factory, and each
 * get() builds a new helper apart from getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class SplashRecordHelper_Factory implements Provider<SplashRecordHelper> {
  private static final SplashRecordHelper_Factory INSTANCE = new SplashRecordHelper_Factory();

  public static SplashRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public SplashRecordHelper get() {
    return new SplashRecordHelper();
  }
}
