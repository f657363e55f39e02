/*
 * A javax.inject Provider for VoteRecordHelper. create() returns one shared factory, and each
 * get() builds a new helper apart from getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class VoteRecordHelper_Factory implements Provider<VoteRecordHelper> {
  private static final VoteRecordHelper_Factory INSTANCE = new VoteRecordHelper_Factory();

  public static VoteRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public VoteRecordHelper get() {
    return new VoteRecordHelper();
  }
}
