/*
 * Gives shared access to the BookVisitRecord table and adds no queries of its own, so callers rely
 * on the inherited BaseDao methods. getDao takes the DAO from the current session on every call,
 * with no fallback and no exception handling.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookVisitRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookVisitRecordDao;

public class BookVisitRecordHelper extends BaseDao<BookVisitRecord, BookVisitRecordDao> {

    private static volatile BookVisitRecordHelper sInstance;

    public static BookVisitRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookVisitRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookVisitRecordHelper();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected BookVisitRecordDao getDao() {
        return mDbHelper.getSession().getBookVisitRecordDao();
    }
}
