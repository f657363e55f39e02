/*
 * Injection Provider returning a freshly built PostAgreeRecordHelper from each get(). This is
 * apart from getInstance, and create() always gives the one shared factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class PostAgreeRecordHelper_Factory implements Provider<PostAgreeRecordHelper> {
    private static final PostAgreeRecordHelper_Factory INSTANCE = new PostAgreeRecordHelper_Factory();

    public static PostAgreeRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override // javax.inject.Provider
    public PostAgreeRecordHelper get() {
        return new PostAgreeRecordHelper();
    }
}
