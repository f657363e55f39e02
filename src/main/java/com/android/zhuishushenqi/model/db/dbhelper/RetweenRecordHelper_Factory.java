/*
 * Provider whose get() returns a new RetweenRecordHelper each time, apart from getInstance.
 * create() always gives the same stateless factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class RetweenRecordHelper_Factory implements Provider<RetweenRecordHelper> {
    private static final RetweenRecordHelper_Factory INSTANCE = new RetweenRecordHelper_Factory();

    public static RetweenRecordHelper_Factory create() {
        return INSTANCE;
    }

    @Override // javax.inject.Provider
    public RetweenRecordHelper get() {
        return new RetweenRecordHelper();
    }
}
