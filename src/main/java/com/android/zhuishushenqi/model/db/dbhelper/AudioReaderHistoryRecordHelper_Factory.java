/*
 * Provider for injecting AudioReaderHistoryRecordHelper; the single static factory builds a fresh
 * helper on each get call, not the one from getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class AudioReaderHistoryRecordHelper_Factory implements Provider<AudioReaderHistoryRecordHelper> {
    private static final AudioReaderHistoryRecordHelper_Factory INSTANCE = new AudioReaderHistoryRecordHelper_Factory();

    public static AudioReaderHistoryRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override
    public AudioReaderHistoryRecordHelper get() {
        return new AudioReaderHistoryRecordHelper();
    }
}
