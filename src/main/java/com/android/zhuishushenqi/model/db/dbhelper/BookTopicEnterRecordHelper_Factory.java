package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * get() builds a new helper on each call, separate from getInstance(). create() returns one shared
 * factory instance.
 */
public final class BookTopicEnterRecordHelper_Factory implements a_2 {
    private static final BookTopicEnterRecordHelper_Factory INSTANCE = new BookTopicEnterRecordHelper_Factory();

    @Override
    public BookTopicEnterRecordHelper get() {
        return new BookTopicEnterRecordHelper();
    }

    public static BookTopicEnterRecordHelper_Factory create() {
        return INSTANCE;
    }
}
