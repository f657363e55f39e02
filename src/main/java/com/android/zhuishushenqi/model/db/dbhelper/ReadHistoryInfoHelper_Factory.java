/*
 * Injection Provider that builds a new ReadHistoryInfoHelper on each get(), apart from
 * getInstance. create() always returns one shared factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class ReadHistoryInfoHelper_Factory implements Provider<ReadHistoryInfoHelper> {
    private static final ReadHistoryInfoHelper_Factory INSTANCE = new ReadHistoryInfoHelper_Factory();

    public static ReadHistoryInfoHelper_Factory create() {
        return INSTANCE;
    }

    @Override // javax.inject.Provider
    public ReadHistoryInfoHelper get() {
        return new ReadHistoryInfoHelper();
    }
}
