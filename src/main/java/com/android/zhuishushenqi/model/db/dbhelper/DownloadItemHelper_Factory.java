/*
 * Provider for dependency injection; each get() call creates a new DownloadItemHelper instead of
 * the shared one.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class DownloadItemHelper_Factory implements Provider<DownloadItemHelper> {
  private static final DownloadItemHelper_Factory INSTANCE = new DownloadItemHelper_Factory();

  public static DownloadItemHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DownloadItemHelper get() {
    return new DownloadItemHelper();
  }
}
