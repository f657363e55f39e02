/*
 * Injection provider for AudioHistoryRecordHelper: create returns one shared factory, and get
 * constructs a new helper each time, independent of getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class AudioHistoryRecordHelper_Factory implements Provider<AudioHistoryRecordHelper> {
    private static final AudioHistoryRecordHelper_Factory INSTANCE = new AudioHistoryRecordHelper_Factory();

    public static AudioHistoryRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override
    public AudioHistoryRecordHelper get() {
        return new AudioHistoryRecordHelper();
    }
}
