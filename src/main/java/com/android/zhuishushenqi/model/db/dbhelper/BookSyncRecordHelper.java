/*
 * Records the latest shelf or feed change per book as a BookSyncRecord holding a user id, an int
 * type code and a time. The static hooks all lead to recordBookModify, which turns a
 * BookModifyType into a code with getTypeId and calls updateOrCreate on the shared instance.
 * updateOrCreate inserts through create when the book has no row. Otherwise it rewrites user, type
 * and time with a raw UPDATE, so a later change replaces the earlier code instead of adding a row.
 * Raw SQL goes through the instrumentation wrapper when the DAO's database is a platform
 * SQLiteDatabase.
 */
package com.android.zhuishushenqi.model.db.dbhelper;


import android.content.Context;
import android.text.TextUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import android.database.sqlite.SQLiteDatabase;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookSyncRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookSyncRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class BookSyncRecordHelper extends BaseDao<BookSyncRecord, BookSyncRecordDao> {

    private static volatile BookSyncRecordHelper sInstance;

    public static BookSyncRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookSyncRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookSyncRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The five constants map to codes 1 to 5 in their declared order, and anything else reaching
     * default gives 0. A null modifyType throws NullPointerException at the switch.
     */
    public static int getTypeId(BookModifyType modifyType) {
        switch (modifyType) {
            case SHELF_ADD:
                return 1;
            case SHELF_REMOVE:
                return 2;
            case FEED_ADD:
                return 3;
            case FEED_REMOVE:
                return 4;
            case SYNC_SUCCESS:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Always inserts through save and stamps the current time; callers who want one row per book
     * go through updateOrCreate instead.
     */
    public void create(String userId, String bookId, int type) {
        BookSyncRecord record = new BookSyncRecord();
        record.setUserId(userId);
        record.setType(type);
        record.setBookId(bookId);
        record.setUpdated(new Date());
        save(record);
    }

    /**
     * Runs the given text as a complete statement with no bound arguments.
     */
    public void execSQL(String where) {
        Database database = getDao().getDatabase();
        if ((Object) database instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, where);
        } else {
            database.execSQL(where);
        }
    }

    /**
     * The whereOr group matches rows whose Type equals the empty string or whose UserId equals
     * userId. The following where adds Type equal to type, and greenDAO joins the two conditions
     * with AND.
     */
    public List<BookSyncRecord> find(String userId, int type) {
        return getDao().queryBuilder()
                .whereOr(BookSyncRecordDao.Properties.Type.eq(""),
                        BookSyncRecordDao.Properties.UserId.eq(userId))
                .where(BookSyncRecordDao.Properties.Type.eq(type))
                .list();
    }

    /**
     * Only null is screened; an empty string still runs the query.
     */
    public BookSyncRecord get(String bookId) {
        if (bookId == null) {
            return null;
        }
        List<BookSyncRecord> list = getDao().queryBuilder()
                .where(BookSyncRecordDao.Properties.BookId.eq(bookId))
                .list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Runs the same query as get without its null check, only to choose a branch. For example, the
     * first call for a book inserts a row with code 1, and a later call with code 2 finds it and
     * rewrites the code to 2 in place.
     */
    public void updateOrCreate(String userId, String bookId, int type) {
        List<BookSyncRecord> list = getDao().queryBuilder()
                .where(BookSyncRecordDao.Properties.BookId.eq(bookId))
                .list();
        BookSyncRecord record = null;
        if (!Utils.isEmpty(list)) {
            record = list.get(0);
        }
        if (record == null) {
            create(userId, bookId, type);
        } else {
            updateType(userId, bookId, type);
        }
    }

    /**
     * Builds "UPDATE BookSyncRecord SET" followed by the userId, type and updated columns, then
     * "where" on the bookId column, using greenDAO's column names. Every row with that bookId is
     * changed.
     */
    public void updateType(String userId, String bookId, int type) {
        Database database = getDao().getDatabase();
        String query = new StringBuilder("UPDATE ").append("BookSyncRecord SET ")
                .append(BookSyncRecordDao.Properties.UserId.columnName)
                .append(" = ?, ")
                .append(BookSyncRecordDao.Properties.Type.columnName)
                .append(" =?, ")
                .append(BookSyncRecordDao.Properties.Updated.columnName)
                .append(" =? where ")
                .append(BookSyncRecordDao.Properties.BookId.columnName)
                .append(" = ? ")
                .toString();
        // The arguments must follow the placeholder order: user id, type code, current time as
        // epoch milliseconds, then book id.
        Object[] objects = new Object[]{userId, Integer.valueOf(type), Long.valueOf(new Date().getTime())
                , bookId
        };
        if ((Object) database instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, query, objects);
        } else {
            database.execSQL(query, objects);
        }

    }

    /**
     * Uses the inherited DAO when set, otherwise the session's; an exception is printed and the
     * inherited value, possibly null, is returned.
     */
    @Override
    protected BookSyncRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getBookSyncRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getDao();
    }

    /**
     * Records a shelf or feed change of a book for the next shelf sync of the signed-in user.
     */
    public static void recordBookModify(Context context, String bookId, BookModifyType type) {
        // A null or empty id is dropped. context is not read on this path, so callers such as
        // onBooksRemoved pass null. The user id comes from AppHelper.getUserId at the time of the
        // call.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        getInstance().updateOrCreate(AppHelper.getUserId(), bookId, getTypeId(type));
    }

    /**
     * Records type code 1 through SHELF_ADD.
     */
    public static void onBookAdded(Context context, String bookId) {
        recordBookModify(context, bookId, BookModifyType.SHELF_ADD);
    }

    /**
     * Records type code 2 through SHELF_REMOVE.
     */
    public static void onBookRemoved(Context context, String bookId) {
        recordBookModify(context, bookId, BookModifyType.SHELF_REMOVE);
    }

    /**
     * A null array does nothing; null or empty ids inside it are skipped by recordBookModify.
     */
    public static void onBooksRemoved(String[] bookIds) {
        if (bookIds != null) {
            for (String bookId : bookIds) {
                onBookRemoved(null, bookId);
            }
        }
    }

    /** Marks books that were on the shelf before sync existed as added, so they get synced. */
    public static void addUnsyncedShelfBooks(Context context, String[] bookIds) {
        // Uses the same code 1 as onBookAdded, so a book that already has a row gets its stored
        // type overwritten.
        if (bookIds != null) {
            for (String bookId : bookIds) {
                recordBookModify(context, bookId, BookModifyType.SHELF_ADD);
            }
        }
    }

    /** Same for books that were fed (moved into the feed box) before sync existed. */
    public static void addUnsyncedFeedBooks(Context context, String[] bookIds) {
        // Records code 3 through FEED_ADD, overwriting existing rows in the same way.
        if (bookIds != null) {
            for (String bookId : bookIds) {
                recordBookModify(context, bookId, BookModifyType.FEED_ADD);
            }
        }
    }

    /**
     * Codes come from the named cases in getTypeId rather than from ordinals, so reordering keeps
     * them, and a new constant maps to 0 until a case is added for it.
     */
    public enum BookModifyType {
        SHELF_ADD, SHELF_REMOVE, FEED_ADD, FEED_REMOVE, SYNC_SUCCESS
    }
}
