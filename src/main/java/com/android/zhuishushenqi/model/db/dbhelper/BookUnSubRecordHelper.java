/*
 * Keeps a set of pushIds in BookUnSubRecord rows, with helpers to add, look up, list and remove
 * them. create calls get first, so repeated calls with one pushId store a single row. delete
 * removes rows by pushId with raw SQL, through the instrumentation wrapper when the database is a
 * platform SQLiteDatabase. getBookId maps a book id to its key with CommonHelper.getBookCacheKey
 * and reuses get.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookUnSubRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookUnSubRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class BookUnSubRecordHelper extends BaseDao<BookUnSubRecord, BookUnSubRecordDao> {

    private static volatile BookUnSubRecordHelper sInstance;

    public static BookUnSubRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookUnSubRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookUnSubRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * A save happens only when get finds nothing. For a null pushId, get skips the query, so a row
     * with a null pushId is stored.
     */
    public void create(String pushId) {
        BookUnSubRecord record = get(pushId);
        if (record == null) {
            record = new BookUnSubRecord();
            record.pushId = pushId;
            save(record);
        }
    }

    /**
     * The argument is the pushId to match and is bound into the statement; a null or empty value
     * does nothing.
     */
    public void delete(String condition) {
        if (!TextUtils.isEmpty(condition)) {
            String query = "delete from BookUnSubRecords where pushId = ? ";
            Object[] args = {condition};
            Database database = getDao().getDatabase();
            if ((Object) database instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, query, args);
            } else {
                database.execSQL(query, args);
            }

        }
    }

    @Override
    public void deleteAll() {
        getDao().deleteAll();
    }

    /**
     * Only null is screened; an empty string still runs the query.
     */
    public BookUnSubRecord get(String pushId) {
        if (pushId == null) {
            return null;
        }
        List<BookUnSubRecord> list = getDao().queryBuilder()
                .where(BookUnSubRecordDao.Properties.PushId.eq(pushId))
                .list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Loads every row with no filter.
     */
    public List<BookUnSubRecord> getAll() {
        return getDao().loadAll();
    }


    /**
     * For example, a book id is mapped through CommonHelper.getBookCacheKey and looked up as a
     * pushId; null is returned when no row holds that key.
     */
    public BookUnSubRecord getBookId(String bookId) {
        return get(CommonHelper.getBookCacheKey(bookId));
    }

    /**
     * Uses the inherited DAO when set, otherwise the session's; an exception is printed and the
     * inherited value, possibly null, is returned.
     */
    @Override
    protected BookUnSubRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getBookUnSubRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getDao();
    }

}
