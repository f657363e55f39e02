/*
 * Reads and edits per-book audio history rows in the AudioHistoryRecord table. Lookups go through
 * greenDAO query builders. Deletes and single-column updates assemble parameterized SQL and send
 * it to NBSSQLiteInstrumentation when the DAO's database is an SQLiteDatabase, or to the plain
 * Database otherwise. Each update binds the new value first and bookId second, so it changes every
 * row with that book id and inserts nothing when none match. getInstance returns one lazily
 * created shared helper.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.AudioHistoryRecord;
import com.android.zhuishushenqi.model.db.dbmodel.AudioHistoryRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class AudioHistoryRecordHelper extends BaseDao<AudioHistoryRecord, AudioHistoryRecordDao> {

    private static volatile AudioHistoryRecordHelper sInstance;

    /**
     * Shared runner for the update methods; a SQLException is caught and printed, so callers get
     * no signal that the statement failed.
     */
    private void execSQL(String sql, Object[] parms) {
        try {
            Database db = this.getDao().getDatabase();
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, parms);
            } else {
                db.execSQL(sql, parms);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static AudioHistoryRecordHelper getInstance() {
        if (null == sInstance) {
            synchronized (AudioHistoryRecordHelper.class) {
                if (null == sInstance) {
                    sInstance = new AudioHistoryRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null or empty bookId is ignored. Unlike the private execSQL, this path does not catch
     * SQLException, so a failing delete reaches the caller.
     */
    public void delete(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            String sql = "delete from AudioHistoryRecord where bookId = ? ";
            Object[] parms = new Object[]{bookId};
            Database db = this.getDao().getDatabase();
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, parms);
            } else {
                db.execSQL(sql, parms);
            }
        }
    }

    @Override
    public void deleteAll() {
        this.getDao().deleteAll();
    }

    /**
     * distinct() applies to the whole selected row; only the first result is returned, or null
     * when none match.
     */
    public AudioHistoryRecord find(String bookId) {
        List<AudioHistoryRecord> list = this.getDao().queryBuilder()
                .where(AudioHistoryRecordDao.Properties.BookId.eq(bookId)).distinct().list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<AudioHistoryRecord> findAll() {
        return this.getDao().queryBuilder().distinct().list();
    }

    /**
     * Builds "UPDATE AudioHistoryRecord SET <LastTime column> =? WHERE <BookId column> =?", taking
     * column names from greenDAO's generated properties so they follow the entity mapping; the
     * table name literal must match the entity's table.
     */
    public void updateHistoryLastTime(String bookId, int lastTime) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioHistoryRecord");
        builder.append(" SET ");
        builder.append(AudioHistoryRecordDao.Properties.LastTime.columnName);
        builder.append(" =?");
        builder.append(" WHERE ");
        builder.append(AudioHistoryRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        // Bind order matches the placeholders: lastTime fills SET and bookId fills WHERE, and
        // swapping them would silently update nothing.
        Object[] parms = new Object[]{lastTime, bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * Stamps LastRead with the current time in epoch milliseconds from new Date().getTime().
     */
    public void updateLastRead(String bookId) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioHistoryRecord");
        builder.append(" SET ");
        builder.append(AudioHistoryRecordDao.Properties.LastRead.columnName);
        builder.append(" =?");
        builder.append(" WHERE ");
        builder.append(AudioHistoryRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        Object[] parms = new Object[]{new Date().getTime(), bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * Writes the same LastTime column as updateHistoryLastTime, but binds a long instead of an
     * int.
     */
    public void updateLastTime(String bookId, long currentTimeMillis) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioHistoryRecord");
        builder.append(" SET ");
        builder.append(AudioHistoryRecordDao.Properties.LastTime.columnName);
        builder.append(" =?");
        builder.append(" WHERE ");
        builder.append(AudioHistoryRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        Object[] parms = new Object[]{currentTimeMillis, bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * Sets Track for the book; with no matching row the statement changes nothing.
     */
    public void updateTrack(String bookId, int track) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioHistoryRecord");
        builder.append(" SET ");
        builder.append(AudioHistoryRecordDao.Properties.Track.columnName);
        builder.append(" =?");
        builder.append(" WHERE ");
        builder.append(AudioHistoryRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        Object[] parms = new Object[]{track, bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * Fetched from the session on every call rather than cached, so each operation uses whatever
     * session mDbHelper currently returns.
     */
    @Override
    protected AudioHistoryRecordDao getDao() {
        return this.mDbHelper.getSession().getAudioHistoryRecordDao();
    }
}
