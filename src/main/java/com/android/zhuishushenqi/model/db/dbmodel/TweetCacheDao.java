/*
 * Maps TweetCache entities to a three-column SQLite table through greenDAO, with no primary key.
 * createTable and dropTable build the DDL and run it through the instrumentation wrapper when the
 * handle is a plain SQLiteDatabase, or through the Database interface otherwise. The library calls
 * bindValues on writes and readEntity on reads, and each property's ordinal fixes its position in
 * both.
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
public class TweetCacheDao extends AbstractDao<TweetCache, Void> {
    public static final String TABLENAME = "TweetCache";

    /**
     * Ordinals 0 to 2 must match the column order in createTable, the bind index (ordinal plus
     * one) and the cursor index (offset plus ordinal); none is flagged as primary key.
     */
    public static class Properties {
        public static final Property UserId = new Property(0, String.class, "userId", false, "userId");
        public static final Property Type = new Property(1, Integer.TYPE, "type", false, "type");
        public static final Property Content = new Property(2, String.class, "content", false, "content");
    }

    /**
     * Returning true lets the library refresh an existing instance in place through the
     * three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public TweetCacheDao(DaoConfig config) {
        super(config);
    }

    public TweetCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so creating over an existing table does not fail; type is
        // NOT NULL because it always comes from a primitive int.
        String sql = AppUtils.concatThree("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "", "\"TweetCache\" (\"userId\" TEXT,\"type\" INTEGER NOT NULL ,\"content\" TEXT);");
        // Database is an interface, so the check goes through Object
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"TweetCache\"");
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TweetCache entity) {
        // Statements are reused across rows, so clearing first makes a skipped bind mean NULL
        // instead of the previous row's value; a null userId leaves parameter 1 NULL.
        stmt.clearBindings();
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, (long) entity.getType());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TweetCache entity) {
        stmt.clearBindings();
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, (long) entity.getType());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    /**
     * With a Void key type, every key method here yields null or false, so the library gets no
     * identity for these rows.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public TweetCache readEntity(Cursor cursor, int offset) {
        // The offset is where this table's columns start in the row, e.g. offset 4 reads userId at
        // 4, type at 5 and content at 6; type skips the NULL check because its column is NOT NULL.
        TweetCache entity = new TweetCache(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.getInt(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TweetCache entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(TweetCache entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(TweetCache entity) {
        return null;
    }

    @Override
    public boolean hasKey(TweetCache entity) {
        return false;
    }
}
