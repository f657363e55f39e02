/*
 * A javax.inject Provider for TocReadRecordHelper. create() returns one shared factory, and each
 * get() builds a new helper apart from getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class TocReadRecordHelper_Factory implements Provider<TocReadRecordHelper> {
  private static final TocReadRecordHelper_Factory INSTANCE = new TocReadRecordHelper_Factory();

  public static TocReadRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public TocReadRecordHelper get() {
    return new TocReadRecordHelper();
  }
}
