/*
 * Supplies DownloadStatusRecordHelper through javax.inject.Provider. create returns one shared
 * factory, and get builds a new helper each time, separate from getInstance's singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class DownloadStatusRecordHelper_Factory implements
    Provider<DownloadStatusRecordHelper> {
  private static final DownloadStatusRecordHelper_Factory INSTANCE =
      new DownloadStatusRecordHelper_Factory();

  public static DownloadStatusRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DownloadStatusRecordHelper get() {
    return new DownloadStatusRecordHelper();
  }
}
