/*
 * Provider for dependency injection; each get() call constructs a new DownloadChapterInfoHelper,
 * separate from the getInstance singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class DownloadChapterInfoHelper_Factory implements Provider<DownloadChapterInfoHelper> {
  private static final DownloadChapterInfoHelper_Factory INSTANCE = new DownloadChapterInfoHelper_Factory();

  public static DownloadChapterInfoHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public DownloadChapterInfoHelper get() {
    return new DownloadChapterInfoHelper();
  }
}
