/*
 * Provider that constructs a new PostUsefulRecordHelper for every get(). This is apart from
 * getInstance, and create() always returns the same stateless factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class PostUsefulRecordHelper_Factory implements Provider<PostUsefulRecordHelper> {
    private static final PostUsefulRecordHelper_Factory INSTANCE = new PostUsefulRecordHelper_Factory();

    public static PostUsefulRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override // javax.inject.Provider
    public PostUsefulRecordHelper get() {
        return new PostUsefulRecordHelper();
    }
}
