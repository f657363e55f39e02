/*
 * Supplies FollowRecordHelper through javax.inject.Provider. get creates a new helper on every
 * call, not the getInstance singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class FollowRecordHelper_Factory implements Provider<FollowRecordHelper> {
  private static final FollowRecordHelper_Factory INSTANCE = new FollowRecordHelper_Factory();

  public static FollowRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public FollowRecordHelper get() {
    return new FollowRecordHelper();
  }
}
