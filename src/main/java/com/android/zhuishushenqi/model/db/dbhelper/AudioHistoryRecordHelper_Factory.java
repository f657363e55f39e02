package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * get() returns a fresh AudioHistoryRecordHelper, separate from getInstance().
 */
public final class AudioHistoryRecordHelper_Factory implements a_2 {
    private static final AudioHistoryRecordHelper_Factory INSTANCE = new AudioHistoryRecordHelper_Factory();

    public static AudioHistoryRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override
    public AudioHistoryRecordHelper get() {
        return new AudioHistoryRecordHelper();
    }
}
