package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * get() returns a new AudioRecordHelper each call, separate from getInstance().
 */
public final class AudioRecordHelper_Factory implements a_2 {
    private static final AudioRecordHelper_Factory INSTANCE = new AudioRecordHelper_Factory();

    public static AudioRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override
    public AudioRecordHelper get() {
        return new AudioRecordHelper();
    }
}
