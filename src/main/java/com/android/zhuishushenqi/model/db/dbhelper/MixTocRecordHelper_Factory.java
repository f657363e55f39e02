/*
 * Provider whose get() creates a new MixTocRecordHelper on every call. The static create() always
 * yields the one stateless factory instance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class MixTocRecordHelper_Factory implements Provider<MixTocRecordHelper> {
    private static final MixTocRecordHelper_Factory INSTANCE = new MixTocRecordHelper_Factory();

    public static MixTocRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override // javax.inject.Provider
    public MixTocRecordHelper get() {
        return new MixTocRecordHelper();
    }
}
