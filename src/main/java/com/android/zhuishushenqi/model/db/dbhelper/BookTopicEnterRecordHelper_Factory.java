package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

/**
 * Supplies BookTopicEnterRecordHelper through a javax.inject Provider; the factory is one shared
 * constant, and each get builds a new helper rather than returning getInstance.
 */
public final class BookTopicEnterRecordHelper_Factory implements Provider<BookTopicEnterRecordHelper> {
    private static final BookTopicEnterRecordHelper_Factory INSTANCE = new BookTopicEnterRecordHelper_Factory();

    @Override
    public BookTopicEnterRecordHelper get() {
        return new BookTopicEnterRecordHelper();
    }

    public static BookTopicEnterRecordHelper_Factory create() {
        return INSTANCE;
    }
}
