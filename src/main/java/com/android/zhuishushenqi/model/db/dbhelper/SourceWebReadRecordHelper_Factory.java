/*
 * A javax.inject Provider for SourceWebReadRecordHelper. create() returns one shared factory, and
 * every get() builds a new helper, not the getInstance singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class SourceWebReadRecordHelper_Factory
    implements Provider<SourceWebReadRecordHelper> {
  private static final SourceWebReadRecordHelper_Factory INSTANCE =
      new SourceWebReadRecordHelper_Factory();

  public static SourceWebReadRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public SourceWebReadRecordHelper get() {
    return new SourceWebReadRecordHelper();
  }
}
