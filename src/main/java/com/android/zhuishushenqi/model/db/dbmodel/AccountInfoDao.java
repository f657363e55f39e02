/*
 * Maps AccountInfo objects to the two-column "AccountInfo" SQLite table for greenDAO: token, the
 * TEXT primary key, and prev_unimp_notif, a required INTEGER. The static createTable and dropTable
 * build DDL text and run it either on the wrapper or through the NBS instrumentation. bindValues
 * writes an entity into statement parameters 1 and 2, and readEntity reads it back from cursor
 * columns offset+0 and offset+1. The key methods all use the token itself as the entity key.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.util.AppUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class AccountInfoDao extends AbstractDao<AccountInfo, String> {

    public static final String TABLENAME = "AccountInfo";

    public AccountInfoDao(DaoConfig config) {
        super(config);
    }

    public AccountInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database database, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "AccountInfo"
        // (...). With false the clause is dropped, and SQLite then fails if the table already
        // exists.
        String sql = AppUtils.concatThree("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "", "\"AccountInfo\" (\"token\" TEXT PRIMARY KEY NOT NULL ,\"prev_unimp_notif\" INTEGER NOT NULL );");
        // A plain SQLiteDatabase is routed through the NBS instrumentation
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
        }
    }

    public static void dropTable(Database database, boolean ifExists) {
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"AccountInfo\"");
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, AccountInfo info) {
        // Clearing first stops a reused statement from keeping the previous entity's token. A null
        // token leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        statement.clearBindings();
        String token = info.getToken();
        if (token != null) {
            statement.bindString(1, token);
        }
        // The int count is widened to long, and it is always bound because the column is NOT NULL.
        statement.bindLong(2, info.getPrevUnimpNotif());
    }

    /**
     * Same mapping for the Android SQLiteStatement path; both overloads must keep identical
     * parameter indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement statement, AccountInfo info) {
        statement.clearBindings();
        String token = info.getToken();
        if (token != null) {
            statement.bindString(1, token);
        }
        statement.bindLong(2, info.getPrevUnimpNotif());
    }

    @Override
    public String getKey(AccountInfo info) {
        // A null entity yields a null key rather than an exception.
        if (info != null) {
            return info.getToken();
        }
        return null;
    }

    @Override
    public boolean hasKey(AccountInfo info) {
        return info.getToken() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public AccountInfo readEntity(Cursor cursor, int offset) {
        // Column order follows the table: offset+0 is token, offset+1 is prev_unimp_notif. The
        // offset lets greenDAO read the entity from a row that carries other columns first.
        return new AccountInfo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.getInt(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, AccountInfo info, int offset) {
        info.setToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        info.setPrevUnimpNotif(cursor.getInt(offset + 1));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return cursor.getString(offset + 0);
    }

    @Override
    protected final String updateKeyAfterInsert(AccountInfo info, long rowId) {
        // The key is the token the entity already holds, so the SQLite rowId is ignored.
        return info.getToken();
    }

    /**
     * Each Property ordinal n matches bind index n+1 and cursor column offset+n. For example,
     * PrevUnimpNotif has ordinal 1, bind index 2 and column offset+1. Token is the one flagged as
     * primary key.
     */
    public static class Properties {
        public static final Property PrevUnimpNotif = new Property(1, Integer.TYPE, "prevUnimpNotif", false, "prev_unimp_notif");
        public static final Property Token = new Property(0, String.class, "token", true, "token");
    }
}
