/*
 * Records which books were exposed at which position code and time, prunes old records, and
 * queries book IDs by position code. Writes go through save or insert-or-replace. Reads and the
 * prune build raw SQL and run it through NBSSQLiteInstrumentation when the database object is an
 * Android SQLiteDatabase, or through the greenDAO Database otherwise. The bounds of today are
 * recomputed by getCurrentDayTimeStumps on each call. mTodayZeroTimeStamp is a separate cached
 * midnight stamp that only updateTodayZeroTimeStamp moves forward. One lazily built instance is
 * shared via getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadExposureRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadExposureRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class BookReadExposureRecordHelper extends
        BaseDao<BookReadExposureRecord, BookReadExposureRecordDao> {

    private static volatile BookReadExposureRecordHelper sInstance;
    /**
     * Midnight of the day it was last computed, in epoch milliseconds; 0 means it has not been
     * computed yet.
     */
    private long mTodayZeroTimeStamp;

    public static BookReadExposureRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookReadExposureRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookReadExposureRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns {start, end} of the current local day in epoch milliseconds, that is 00:00:00.000
     * and 23:59:59.999. The queries below use both values as inclusive bounds.
     */
    private long[] getCurrentDayTimeStumps() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long beginTimeStump = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTimeStump = calendar.getTimeInMillis();
        return new long[]{beginTimeStump, endTimeStump};
    }

    /**
     * Yesterday's midnight, found by subtracting 86,400,000 ms from today's midnight. On a day
     * with a daylight-saving shift this can land an hour away from local midnight. Returns 0 if
     * the calendar step throws.
     */
    private long getOldBookTimeStump() {
        long beginTimeStump;
        try {
            beginTimeStump = getCurrentDayTimeStumps()[0];
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        return beginTimeStump - 24 * 60 * 60 * 1000;
    }

    /**
     * Deletes every record stamped at or before yesterday's midnight, keeping yesterday's later
     * records and all of today's. Example: with today's midnight at T, the cutoff is T −
     * 86,400,000, so a record at T − 86,400,001 goes and one at T − 3,600,000 stays. SQL errors
     * are printed and swallowed.
     */
    public void deleteOldBookExposure() {
        try {
            String sql = " delete from BookReadExposureRecord where bookExposureTimeStump <= '"
                    + getOldBookTimeStump()
                    + "' ";
            Database db = getDao().getDatabase();
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes midnight only while the field is 0. Later calls return the same value even after
     * the date changes, until updateTodayZeroTimeStamp runs.
     */
    public long getTodayZeroTimeStamp() {
        if (mTodayZeroTimeStamp == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            mTodayZeroTimeStamp = calendar.getTimeInMillis();
        }
        return mTodayZeroTimeStamp;
    }

    /**
     * Groups by bookId and keeps groups with at least 5 rows, with the WHERE clause first limiting
     * the stamp to today's bounds. Position is not filtered. Rows with an empty bookId are
     * skipped, and the cursor is closed after reading.
     */
    public List<String> queryBookExposureInAllPosition() {
        long[] timeStump = getCurrentDayTimeStumps();
        List<String> list = new ArrayList<>();
        if (timeStump != null) {
            // Example: a book with five rows stamped today, at any positions, is returned; one
            // with four is not, and rows from yesterday do not count.
            String sql = AppUtils
                    .newBuilder(
                            " select bookId from BookReadExposureRecord where "
                                    + "bookExposureTimeStump<= ").append(timeStump[1])
                    .append(" and bookExposureTimeStump>=  ").append(timeStump[0])
                    .append(" group by bookId having count(bookId) >= 5 ")
                    .toString();
            Database db = getDao().getDatabase();
            Cursor cursor;
            if (!((Object) db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                    if (!TextUtils.isEmpty(bookId)) {
                        list.add(bookId);
                    }
                }
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Same shape as the query above, but the WHERE clause also checks position = 2 and the
     * threshold is 3 rows.
     */
    public List<String> queryBookExposureInBookDetail() {
        long[] timeStump = getCurrentDayTimeStumps();
        List<String> list = new ArrayList<>();
        if (timeStump != null) {
            // Example: three position-2 rows today for one book return it; two such rows, or three
            // spread over today and yesterday, do not.
            String sql = AppUtils
                    .newBuilder(
                            " select bookId from BookReadExposureRecord where "
                                    + "position = 2"
                                    + " and bookExposureTimeStump<= ").append(timeStump[1])
                    .append(" and bookExposureTimeStump>=  ").append(timeStump[0])
                    .append(" group by bookId having count(bookId) >= 3 ")
                    .toString();
            Database db = getDao().getDatabase();
            Cursor cursor;
            if (!((Object) db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                    if (!TextUtils.isEmpty(bookId)) {
                        list.add(bookId);
                    }
                }
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Returns the bookId of every position-3 row from any date, not only today. Without grouping,
     * a book with several such rows appears once per row.
     */
    public List<String> queryBookExposureInRemoveBookFromShelf() {
        long[] timeStump = getCurrentDayTimeStumps();
        List<String> list = new ArrayList<>();
        if (timeStump != null) {
            String sql = AppUtils.concatTwo(" select bookId from BookReadExposureRecord where position = ",
                    String.valueOf(3));
            Database db = getDao().getDatabase();
            Cursor cursor;
            if (!((Object) db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                    if (!TextUtils.isEmpty(bookId)) {
                        list.add(bookId);
                    }
                }
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Works like the shelf-removal query but for position 4: rows from any date, one entry per
     * row, empty IDs skipped.
     */
    public List<String> queryBookExposureNoInterestBook() {
        long[] timeStump = getCurrentDayTimeStumps();
        List<String> list = new ArrayList<>();
        if (timeStump != null) {
            String sql = AppUtils.concatTwo(" select bookId from BookReadExposureRecord where position = ",
                    String.valueOf(4));
            Database db = getDao().getDatabase();
            Cursor cursor;
            if (!((Object) db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                    if (!TextUtils.isEmpty(bookId)) {
                        list.add(bookId);
                    }
                }
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Position 10 over all dates, grouped so that each bookId appears at most once.
     */
    public List<String> queryBookExposureOnPushBook() {
        long[] timeStump = getCurrentDayTimeStumps();
        List<String> list = new ArrayList<>();
        if (timeStump != null) {
            String sql = AppUtils.concatThree(" select bookId from BookReadExposureRecord where position = ",
                    String.valueOf(10), " group by bookId");
            Database db = getDao().getDatabase();
            Cursor cursor;
            if (!((Object) db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                    if (!TextUtils.isEmpty(bookId)) {
                        list.add(bookId);
                    }
                }
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Recomputes the cached midnight from the current time, so getTodayZeroTimeStamp reflects the
     * new day after this call.
     */
    public void updateTodayZeroTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mTodayZeroTimeStamp = calendar.getTimeInMillis();
    }

    /**
     * Fetches the DAO from the session on every call instead of keeping one.
     */
    @Override
    protected BookReadExposureRecordDao getDao() {
        return mDbHelper.getSession().getBookReadExposureRecordDao();
    }

    /**
     * Builds one record per ID, all sharing the same position and timestamp, and saves them in a
     * single save call. Nothing happens when Utils.isEmpty reports the array empty.
     */
    public void add(String[] bookIds, int position, long timeStamp) {
        if (!Utils.isEmpty(bookIds)) {
            List<BookReadExposureRecord> list = new ArrayList<>();
            for (String bookId : bookIds) {
                BookReadExposureRecord record = new BookReadExposureRecord(bookId,
                        position, timeStamp);
                list.add(record);
            }
            save(list);
        }
    }

    /**
     * Insert-or-replace, so a record with an existing key overwrites it. Any exception is printed
     * and swallowed, so a failed write does not reach the caller.
     */
    public void add(String bookId, int position, long timeStamp) {
        try {
            BookReadExposureRecord bookReadExposureRecord = new BookReadExposureRecord(bookId,
                    position, timeStamp);
            getDao().insertOrReplace(bookReadExposureRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
