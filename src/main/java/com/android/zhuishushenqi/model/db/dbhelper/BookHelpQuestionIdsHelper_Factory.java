package com.android.zhuishushenqi.model.db.dbhelper;

import j.a.a_2;

/**
 * Each get() returns a fresh helper rather than the getInstance() singleton.
 */
public final class BookHelpQuestionIdsHelper_Factory implements a_2 {
    private static final BookHelpQuestionIdsHelper_Factory INSTANCE =
            new BookHelpQuestionIdsHelper_Factory();

    @Override
    public BookHelpQuestionIdsHelper get() {
        return new BookHelpQuestionIdsHelper();
    }

    public static BookHelpQuestionIdsHelper_Factory create() {
        return INSTANCE;
    }
}
