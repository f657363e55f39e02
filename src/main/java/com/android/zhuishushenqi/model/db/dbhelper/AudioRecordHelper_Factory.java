/*
 * Injection provider whose shared INSTANCE returns a newly constructed AudioRecordHelper from each
 * get, separate from the getInstance singleton.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class AudioRecordHelper_Factory implements Provider<AudioRecordHelper> {
    private static final AudioRecordHelper_Factory INSTANCE = new AudioRecordHelper_Factory();

    public static AudioRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override
    public AudioRecordHelper get() {
        return new AudioRecordHelper();
    }
}
