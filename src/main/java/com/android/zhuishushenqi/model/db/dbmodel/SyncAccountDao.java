/*
 * Maps SyncAccount entities to the two-column SyncAccount table for greenDAO, keyed by the string
 * uid with an optional update time. createTable and dropTable manage the schema, and bindValues
 * writes uid and updateTime as parameters 1 and 2. readKey and readEntity read those values back
 * from the cursor at offset and offset plus one. The Property ordinals, the CREATE TABLE column
 * order, the bind indices and the cursor offsets must change together.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SyncAccount".
*/
@NBSInstrumented
public class SyncAccountDao extends AbstractDao<SyncAccount, String> {

    public static final String TABLENAME = "SyncAccount";

    /**
     * Properties of entity SyncAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "uid");
        /**
         * The Java property updateTime is stored in a column named update_time, so raw SQL has to
         * use the column name, not the field name.
         */
        public final static Property UpdateTime = new Property(1, java.util.Date.class, "updateTime", false, "update_time");
    }


    public SyncAccountDao(DaoConfig config) {
        super(config);
    }
    
    public SyncAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only uid is NOT NULL; update_time may be NULL, and it then reads back as a null Date.
        String sql = "CREATE TABLE " + constraint + "\"SyncAccount\" (" + //
                "\"uid\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"update_time\" INTEGER);"; // 1: updateTime
        // A raw SQLiteDatabase goes through the monitoring agent's instrumentation
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SyncAccount\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncAccount entity) {
        // Clearing first makes an omitted binding below go out as NULL instead of a value left
        // from an earlier use of the statement.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // The time is bound as epoch milliseconds, so a Date whose getTime() is 5000 binds
            // 5000.
            stmt.bindLong(2, updateTime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncAccount entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement, and both must stay in
        // step.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SyncAccount readEntity(Cursor cursor, int offset) {
        // A NULL update_time yields a null Date, not a Date at zero milliseconds, because isNull
        // is checked before getLong.
        SyncAccount entity = new SyncAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SyncAccount entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SyncAccount entity, long rowId) {
        // uid is supplied by the caller, so the insert's rowId is not used as the key.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SyncAccount entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncAccount entity) {
        // A null entity throws here, unlike getKey, which returns null for it.
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
