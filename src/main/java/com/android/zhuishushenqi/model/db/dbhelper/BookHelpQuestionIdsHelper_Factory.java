/*
 * Provider whose get() constructs a new BookHelpQuestionIdsHelper on every call rather than
 * returning the getInstance singleton; create() returns a single shared factory.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import javax.inject.Provider;

public final class BookHelpQuestionIdsHelper_Factory implements Provider<BookHelpQuestionIdsHelper> {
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
