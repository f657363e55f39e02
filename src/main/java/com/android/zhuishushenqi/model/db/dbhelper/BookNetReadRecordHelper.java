/*
 * Keeps BookNetReadRecord rows, looked up and deleted by the lastChapterUrl column or by book name
 * and author. getDao prefers the base-class DAO and otherwise takes one from the mDbHelper
 * session. Deletes use raw SQL, sent through NBSSQLiteInstrumentation when the database object is
 * an Android SQLiteDatabase. One lazily built instance is shared through getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookNetReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookNetReadRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class BookNetReadRecordHelper extends BaseDao<BookNetReadRecord, BookNetReadRecordDao> {

    private static volatile BookNetReadRecordHelper sInstance;

    public static BookNetReadRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookNetReadRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookNetReadRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Routes updates through save, so callers of update get whatever save does for the entity.
     */
    @Override
    public void update(BookNetReadRecord entityObject) {
        save(entityObject);
    }

    /**
     * Runs the same statement as deleteByChapterUrl: the argument is compared with lastChapterUrl,
     * and a null or empty value deletes nothing.
     */
    public void delete(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            String sql = " delete from BookNetReadRecord where lastChapterUrl = ? ";
            Database db = getDao().getDatabase();
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL(sql, new Object[]{bookId});
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, new Object[]{bookId});
            }
        }
    }

    public List<BookNetReadRecord> getAllNetBooks() {
        // All rows, with no ORDER BY, so their order is not fixed.
        return getDao().queryBuilder().list();
    }

    @Override
    protected BookNetReadRecordDao getDao() {
        // Exceptions are printed, and the method then falls back to super.getDao().
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getBookNetReadRecordDao();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getDao();
    }

    /**
     * Compares the argument with lastChapterUrl and returns the first hit. Returns null when the
     * ID is null or nothing matches.
     */
    public BookNetReadRecord queryByBookId(String bookId) {
        if (bookId == null) {
            return null;
        }
        List<BookNetReadRecord> list = getDao().queryBuilder()
                .where(BookNetReadRecordDao.Properties.LastChapterUrl.eq(bookId)).list();

        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Both name and author must be equal. A null name returns null without querying, and the first
     * of several matches wins.
     */
    public BookNetReadRecord queryByBookNameAndAuthor(String bookName, String author) {
        if (bookName == null) {
            return null;
        }
        List<BookNetReadRecord> list = getDao().queryBuilder()
                .where(BookNetReadRecordDao.Properties.BookName.eq(bookName), BookNetReadRecordDao.Properties.Author.eq(author)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public void deleteByChapterUrl(String lastChapterUrl) {
        if (!TextUtils.isEmpty(lastChapterUrl)) {
            String sql = " delete from BookNetReadRecord where lastChapterUrl = ? ";
            Database db = getDao().getDatabase();
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL(sql, new Object[]{lastChapterUrl});
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, new Object[]{lastChapterUrl});
            }
        }
    }
}
