/*
 * A javax.inject Provider for SourceRecordHelper. create() returns one shared factory, while each
 * get() builds a new helper apart from getInstance's singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class SourceRecordHelper_Factory implements Provider<SourceRecordHelper> {
  private static final SourceRecordHelper_Factory INSTANCE = new SourceRecordHelper_Factory();

  public static SourceRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public SourceRecordHelper get() {
    return new SourceRecordHelper();
  }
}
