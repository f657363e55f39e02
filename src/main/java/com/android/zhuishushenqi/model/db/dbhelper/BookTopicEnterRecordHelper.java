/*
 * Keeps the highest known visit count per book in BookTopicEnterRecord rows keyed by book_id. For
 * a non-null id, get returns the stored row or a new unsaved record, so updateCount always has a
 * record to compare against. updateCount writes a higher count with insertOrReplace.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookTopicEnterRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookTopicEnterRecordDao;

import java.util.List;

public class BookTopicEnterRecordHelper extends BaseDao<BookTopicEnterRecord, BookTopicEnterRecordDao> {

    private static volatile BookTopicEnterRecordHelper sInstance;

    public static BookTopicEnterRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookTopicEnterRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookTopicEnterRecordHelper();
                }
            }
        }
        return sInstance;
    }

    public BookTopicEnterRecord get(String bookId) {
        if (bookId == null) {
            return null;
        }
        List<BookTopicEnterRecord> list = getDao().queryBuilder()
                .where(BookTopicEnterRecordDao.Properties.Book_id.eq(bookId))
                .list();

        // A miss gives a new, unsaved record built from the id rather than null; only a null id
        // gives null.
        if (list == null || list.isEmpty()) {
            return new BookTopicEnterRecord(bookId);
        }
        return list.get(0);
    }

    public void updateCount(String bookId, int count) {
        // Zero is ignored, and otherwise the count only rises. For example, with 5 stored, a count
        // of 3 leaves 5 and a count of 8 writes 8.
        if (count == 0) {
            return;
        }
        BookTopicEnterRecord record = get(bookId);
        if (record != null && count > record.getVisitCount()) {
            record.setVisitCount(count);
            getDao().insertOrReplace(record);
        }
    }

    /**
     * Takes the DAO from the session on every call, with no inherited fallback and no exception
     * handling.
     */
    @Override
    protected BookTopicEnterRecordDao getDao() {
        return mDbHelper.getSession().getBookTopicEnterRecordDao();
    }
}
