/*
 * Keeps BookRecordV3 rows, each tied to a book id and a user id, in the table behind
 * BookRecordV3Dao, and hands out one lazily created shared helper for them. Reads go through get,
 * which returns the first row whose bookId matches. The update paths load that row, change its
 * dates and write it back, so they do nothing when no row exists. Deletes by book or by user run
 * raw SQL on the DAO's database, going through the instrumentation wrapper when it is a platform
 * SQLiteDatabase and calling execSQL directly otherwise.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookRecordV3;
import com.android.zhuishushenqi.model.db.dbmodel.BookRecordV3Dao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class BookRecordV3Helper extends BaseDao<BookRecordV3, BookRecordV3Dao> {

    /**
     * Assigned at most once under the class lock in getInstance; volatile so a thread passing the
     * unlocked null check sees a fully built helper.
     */
    private static volatile BookRecordV3Helper sInstance;

    public static BookRecordV3Helper getInstance() {
        if (sInstance == null) {
            synchronized (BookRecordV3Helper.class) {
                if (sInstance == null) {
                    sInstance = new BookRecordV3Helper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets both the record-updated time and the updated date on the first row for bookId; when no
     * row exists nothing is created.
     */
    private void update(String bookId, Date updated, Date newTime) {
        BookRecordV3 record = get(bookId);
        if (record != null) {
            record.setRecordUpdated(newTime);
            record.setUpdated(updated);
            getDao().update(record);
        }
    }

    /**
     * Builds a row from all six values and passes it to save; nothing here looks for an existing
     * row with this bookId first.
     */
    public void create(String userId, String bookId, Date updated, Date newTime,
            String type, Date modifyTime) {
        BookRecordV3 record = new BookRecordV3();
        record.setUserId(userId);
        record.setBookId(bookId);
        record.setRecordUpdated(newTime);
        record.setType(type);
        record.setUpdated(updated);
        record.setModifyTime(modifyTime);
        save(record);
    }

    /**
     * A null or empty bookId does nothing, so no delete runs without a key; the id is bound as an
     * argument rather than joined into the SQL text.
     */
    public void deleteRecord(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            String query = " delete from BookRecordV3 where bookId = ? ";
            Object[] args = {bookId};
            Database database = getDao().getDatabase();
            // Only a platform SQLiteDatabase takes the instrumentation path; any other greenDAO
            // Database runs the same statement and arguments through its own execSQL.
            if ((Object) database instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation
                        .execSQL((SQLiteDatabase) (Object) database, query, args);
            } else {
                database.execSQL(query, args);
            }
        }
    }

    /**
     * Only the first of possibly several matching rows is used.
     */
    public BookRecordV3 get(String bookId) {
        List<BookRecordV3> list = getDao().queryBuilder()
                .where(BookRecordV3Dao.Properties.BookId.eq(bookId)).list();
        // Returns the first match when Utils.isEmpty(list) is false, otherwise null.
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Changes only the record-updated time and leaves updated as it was; unlike create it never
     * inserts.
     */
    public void updateRecordDate(String bookId, Date newTime) {
        BookRecordV3 record = get(bookId);
        if (record != null) {
            record.setRecordUpdated(newTime);
            getDao().update(record);
        }
    }

    /**
     * Uses the inherited DAO when it is set and takes one from the current session only when it is
     * null. An exception is printed and swallowed, and the method then falls through to the
     * inherited DAO, which may be null.
     */
    @Override
    protected BookRecordV3Dao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getBookRecordV3Dao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getDao();
    }

    /**
     * Deletes every row whose userId equals the id from mUserHelper; when that id is null or
     * empty, nothing is deleted.
     */
    public void deleteRecord() {
        if (!TextUtils.isEmpty(mUserHelper.getUserId())) {
            String query = " delete from BookRecordV3 where userId = ? ";
            Object[] args = {mUserHelper.getUserId()};
            Database database = getDao().getDatabase();
            if ((Object) database instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation
                        .execSQL((SQLiteDatabase) (Object) database, query, args);
            } else {
                database.execSQL(query, args);
            }

        }
    }
}
