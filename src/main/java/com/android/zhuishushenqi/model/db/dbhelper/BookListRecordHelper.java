/*
 * Stores BookListRecord rows that pair an ID with a user ID, deletes them by booklistId and checks
 * whether they exist. All access goes through getDao, which takes the DAO from the inherited
 * mDbHelper session on every call. Deletion uses raw SQL, sent through NBSSQLiteInstrumentation
 * when the database object is an Android SQLiteDatabase and through the greenDAO Database
 * otherwise.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookListRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookListRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@Deprecated
@NBSInstrumented
public class BookListRecordHelper extends BaseDao<BookListRecord, BookListRecordDao> {

    private static volatile BookListRecordHelper sInstance;

    public static BookListRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookListRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookListRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Insert-or-replace, so writing a record whose key already exists overwrites it instead of
     * failing.
     */
    public void add(String bookId, String userId) {
        BookListRecord record = new BookListRecord(bookId, userId);
        getDao().insertOrReplace(record);
    }

    /**
     * The argument is compared with the booklistId column; a null or empty value deletes nothing.
     */
    public void delete(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            String sql = " delete from BookListRecord where booklistId = ? ";
            Database db = getDao().getDatabase();
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL(sql, new Object[]{bookId});
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, new Object[]{bookId});
            }
        }
    }

    public List<BookListRecord> findBooklistById(String userId) {
        return getDao().queryBuilder().where(BookListRecordDao.Properties.UserId.eq(userId)).list();
    }

    @Override
    protected BookListRecordDao getDao() {
        return mDbHelper.getSession().getBookListRecordDao();
    }

    /**
     * Counts only rows that have the given booklistId and a non-null userId, so a record stored
     * without a user does not count.
     */
    public boolean hasBooklistId(String booklistId) {
        return getDao().queryBuilder()
                .where(BookListRecordDao.Properties.BooklistId.eq(booklistId),
                        BookListRecordDao.Properties.UserId.isNotNull()).count() > 0;
    }
}
