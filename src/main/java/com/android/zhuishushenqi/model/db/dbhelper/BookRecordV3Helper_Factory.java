/*
 * Supplies BookRecordV3Helper through a javax.inject Provider; the factory is one shared constant,
 * but each get builds a new helper rather than returning getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookRecordV3Helper_Factory implements Provider<BookRecordV3Helper> {
    private static final BookRecordV3Helper_Factory INSTANCE = new BookRecordV3Helper_Factory();

    @Override
    public BookRecordV3Helper get() {
        return new BookRecordV3Helper();
    }

    public static BookRecordV3Helper_Factory create() {
        return INSTANCE;
    }
}
