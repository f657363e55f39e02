/*
 * Injection Provider that constructs a new SoundRecordHelper on each get(). The static create()
 * always returns the single shared factory instance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class SoundRecordHelper_Factory implements Provider<SoundRecordHelper> {
    private static final SoundRecordHelper_Factory INSTANCE = new SoundRecordHelper_Factory();

    public static SoundRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override // javax.inject.Provider
    public SoundRecordHelper get() {
        return new SoundRecordHelper();
    }
}
