/*
 * Keeps one download position per font type name, keyed by the font_type_name column. saveInfos
 * inserts a row for a new name and, for a known name, only updates the stored start position
 * through a raw UPDATE. Every public method is synchronized on the helper, so the check-then-write
 * in saveInfos does not interleave with other calls on the same instance. Raw SQL is run through
 * NBSSQLiteInstrumentation when the database object is a SQLiteDatabase, and through the greenDAO
 * Database otherwise.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownModelRecord;
import com.android.zhuishushenqi.model.db.dbmodel.DownModelRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class DownModelRecordHelper extends BaseDao<DownModelRecord, DownModelRecordDao> {

    private static volatile DownModelRecordHelper sInstance;

    public static DownModelRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (DownModelRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new DownModelRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * An empty or null key returns at once without touching the table; SQL errors here are not
     * caught.
     */
    public synchronized void delete(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String sql = " delete from DownModelRecord where font_type_name = ? ";
        Object[] bindArgs = {key};
        Database database = getDao().getDatabase();
        // The same statement and bind arguments go to the monitoring wrapper when the database is
        // a raw SQLiteDatabase, and straight to the greenDAO Database otherwise.
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, bindArgs);
        }
    }

    public synchronized List<DownModelRecord> getDownModelRecord(String fontTypeName) {
        return getDao().queryBuilder().where(DownModelRecordDao.Properties.Font_type_name.eq
                (fontTypeName)).list();
    }

    public synchronized List<DownModelRecord> getDownModelRecordAll() {
        return getDao().loadAll();
    }

    public synchronized boolean isHasInfors(String fontTypeName) {
        // A count query, so it is true for one or more rows with that name.
        return getDao().queryBuilder().where(DownModelRecordDao.Properties.Font_type_name.eq(fontTypeName)).buildCount().count() > 0;
    }

    public synchronized void saveInfos(DownModelRecord info) {
        if (info == null) {
            return;
        }
        // For a name already stored, only start_pos changes; every other field of the passed
        // record is ignored.
        if (!isHasInfors(info.getFont_type_name())) {
            getDao().insertOrReplace(info);
        } else {
            updataInfos(info.getFont_type_name(), info.getStart_pos());
        }
    }

    public synchronized void updataInfos(String fontTypeName, int startPos) {
        // Column names come from the generated Properties, so renaming a property's column updates
        // this statement.
        String sql = "UPDATE " + "DownModelRecord" +
                " SET " + DownModelRecordDao.Properties.Start_pos.columnName + " =?" +
                " WHERE " + DownModelRecordDao.Properties.Font_type_name.columnName + " =?";
        // Bind order must match the placeholders: the SET value first, then the WHERE value.
        Object[] bindArgs = {startPos, fontTypeName};
        if (!((Object) this instanceof SQLiteDatabase)) {
            execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, bindArgs);
        }
    }

    /**
     * Used by updataInfos; an SQLException is printed and swallowed, so a failed update leaves the
     * row as it was and reports nothing to the caller.
     */
    private void execSQL(String sql, Object[] bindArgs) {
        try {
            Database database = getDao().getDatabase();
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql, bindArgs);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, bindArgs);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected DownModelRecordDao getDao() {
        return mDbHelper.getSession().getDownModelRecordDao();
    }
}
