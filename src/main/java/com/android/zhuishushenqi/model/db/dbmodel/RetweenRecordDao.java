/*
 * Maps RetweenRecord objects, each a pair of nullable userId and tweetId strings, to the
 * two-column RetweenRecord table through greenDAO. The table has no primary key or unique
 * constraint, so the DAO's key type is Void and every key method reports no key. Writes bind the
 * two strings through bindValues, and reads rebuild or refill an entity from two cursor columns
 * starting at the offset greenDAO passes.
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

/**
 * DAO for table "RetweenRecord".
 */
@NBSInstrumented
public class RetweenRecordDao extends AbstractDao<RetweenRecord, Void> {

    public static final String TABLENAME = "RetweenRecord";

    /**
     * Properties of entity RetweenRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither property is flagged as primary key, which is why the table has no key column and
         * the DAO key type is Void.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "userId");
        public final static Property TweetId = new Property(1, String.class, "tweetId", false, "tweetId");
    }


    public RetweenRecordDao(DaoConfig config) {
        super(config);
    }

    public RetweenRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both columns are plain nullable TEXT with no index, so the same userId and tweetId pair
        // can be inserted any number of times, and each insert adds a row.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"RetweenRecord\" (" +
                "\"userId\" TEXT," + // 0: userId
                "\"tweetId\" TEXT);"); // 1: tweetId
        // The Object cast lets instanceof compile against the final SQLiteDatabase class; the
        // instrumented path is taken only when db is such an instance.
        if (!((Object)db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)(Object) db, sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"RetweenRecord\"");
        if (!((Object)db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)(Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RetweenRecord entity) {
        // Clearing first stops a null userId or tweetId from reusing the value bound for the
        // previous entity on a reused statement.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String tweetId = entity.getTweetId();
        if (tweetId != null) {
            stmt.bindString(2, tweetId);
        }
    }

    /**
     * Makes the same two bindings for an android SQLiteStatement; keep it in step with the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RetweenRecord entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String tweetId = entity.getTweetId();
        if (tweetId != null) {
            stmt.bindString(2, tweetId);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and the result is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RetweenRecord readEntity(Cursor cursor, int offset) {
        // Reads userId at offset + 0 and tweetId at offset + 1, turning each SQL NULL into null.
        RetweenRecord entity = new RetweenRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // tweetId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RetweenRecord entity, int offset) {
        // Refills both fields of an existing entity in place from the same two columns.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTweetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RetweenRecord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RetweenRecord entity) {
        // Together with hasKey returning false, this means these entities carry no key the DAO can
        // track them by, even when both strings are set.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RetweenRecord entity) {
        return false;
    }

}
