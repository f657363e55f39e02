package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

/**
 * Supplies BookSyncRecordHelper through a javax.inject Provider; the factory is one shared
 * constant, and each get builds a new helper rather than returning getInstance.
 */
public final class BookSyncRecordHelper_Factory implements Provider<BookSyncRecordHelper> {
    private static final BookSyncRecordHelper_Factory INSTANCE = new BookSyncRecordHelper_Factory();

    @Override
    public BookSyncRecordHelper get() {
        return new BookSyncRecordHelper();
    }

    public static BookSyncRecordHelper_Factory create() {
        return INSTANCE;
    }
}
