/*
 * Supplies BookVisitRecordHelper through a javax.inject Provider; the factory is one shared
 * constant, and each get builds a new helper rather than returning getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookVisitRecordHelper_Factory implements Provider<BookVisitRecordHelper> {
    private static final BookVisitRecordHelper_Factory INSTANCE = new BookVisitRecordHelper_Factory();

    @Override
    public BookVisitRecordHelper get() {
        return new BookVisitRecordHelper();
    }

    public static BookVisitRecordHelper_Factory create() {
        return INSTANCE;
    }
}
