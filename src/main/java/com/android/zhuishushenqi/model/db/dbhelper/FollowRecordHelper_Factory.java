package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * Each get() returns a new helper, separate from FollowRecordHelper.getInstance().
 */
public final class FollowRecordHelper_Factory implements a_2 {
  private static final FollowRecordHelper_Factory INSTANCE = new FollowRecordHelper_Factory();

  public static FollowRecordHelper_Factory create() {
    return INSTANCE;
  }

  @Override
  public FollowRecordHelper get() {
    return new FollowRecordHelper();
  }
}
