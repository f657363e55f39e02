/*
 * Supplies DownloadItemInfoHelper through javax.inject.Provider. create returns one shared
 * factory, but get builds a new helper on each call instead of returning getInstance's singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class DownloadItemInfoHelper_Factory implements
    Provider<DownloadItemInfoHelper> {
  private static final DownloadItemInfoHelper_Factory INSTANCE =
      new DownloadItemInfoHelper_Factory();

  public static DownloadItemInfoHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DownloadItemInfoHelper get() {
    return new DownloadItemInfoHelper();
  }
}
