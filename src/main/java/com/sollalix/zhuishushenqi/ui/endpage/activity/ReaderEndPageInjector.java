/*
 * Static setters that write the activity's package-private record-helper fields; initInject calls
 * both with fresh helpers, and no other shown code assigns those fields.
 */
package com.sollalix.zhuishushenqi.ui.endpage.activity;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookSubRecordHelper;


public final class ReaderEndPageInjector {

    public static void injectBookReadRecordHelper(ReaderEndPageActivity instance, BookReadRecordHelper bookReadRecordHelper) {
        instance.bookReadRecordHelper = bookReadRecordHelper;
    }

    public static void injectBookSubRecordHelper(ReaderEndPageActivity instance, BookSubRecordHelper bookSubRecordHelper) {
        instance.bookSubRecordHelper = bookSubRecordHelper;
    }
}
