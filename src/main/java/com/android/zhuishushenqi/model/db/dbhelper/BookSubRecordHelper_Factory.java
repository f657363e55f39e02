/*
 * Supplies BookSubRecordHelper through a javax.inject Provider; the factory is one shared
 * constant, and each get builds a new helper rather than returning getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookSubRecordHelper_Factory implements Provider<BookSubRecordHelper> {
    private static final BookSubRecordHelper_Factory INSTANCE = new BookSubRecordHelper_Factory();

    @Override
    public BookSubRecordHelper get() {
        return new BookSubRecordHelper();
    }

    public static BookSubRecordHelper_Factory create() {
        return INSTANCE;
    }
}
