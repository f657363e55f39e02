/*
 * Maps DnsCacheRecord objects to rows of the DnsCache table, with the host text as primary key and
 * an ip and an expiry time alongside it. The key is the last of the three columns, so key reads
 * use cursor position offset+2 and entity binding puts host at parameter 3. createTable and
 * dropTable send their SQL through NBSSQLiteInstrumentation when the database is a SQLiteDatabase,
 * and otherwise through the Database interface. Both bindValues variants and both readEntity
 * variants must follow the column order ip, expiredTime, host.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.util.AppUtils;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DnsCache".
*/
@NBSInstrumented
public class DnsCacheRecordDao extends AbstractDao<DnsCacheRecord, String> {

    public static final String TABLENAME = "DnsCache";

    /**
     * Properties of entity DnsCacheRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the table's column order, where only Host, at ordinal 2, is flagged as
         * the primary key.
         */
        public final static Property Ip = new Property(0, String.class, "ip", false, "ip");
        public final static Property ExpiredTime = new Property(1, Date.class, "expiredTime", false, "expiredTime");
        public final static Property Host = new Property(2, String.class, "host", true, "host");
    }

    public DnsCacheRecordDao(DaoConfig config) {
        super(config);
    }
    
    public DnsCacheRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The host column comes last in the statement, matching ordinal 2 and bind index 3.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"DnsCache\" (" +
                "\"ip\" TEXT," + // 0: ip
                "\"expiredTime\" INTEGER," + // 1: expiredTime
                "\"host\" TEXT PRIMARY KEY NOT NULL );"); // 2: host
        // The (Object) cast lets the compiler accept an instanceof test between the Database
        // interface and SQLiteDatabase.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), (ifExists ? "IF EXISTS " : ""), "\"DnsCache\"");
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DnsCacheRecord entity) {
        // Clears values left over from a previous entity, so a null field ends up as NULL rather
        // than a stale value.
        stmt.clearBindings();
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(1, ip);
        }
 
        Date expiredTime = entity.getExpiredTime();
        if (expiredTime != null) {
            // The expiry is stored as epoch milliseconds, for example a Date 60000 ms after the
            // epoch is saved as 60000.
            stmt.bindLong(2, expiredTime.getTime());
        }
 
        String host = entity.getHost();
        if (host != null) {
            // A null host leaves parameter 3 NULL, and the NOT NULL primary-key column then
            // rejects the row.
            stmt.bindString(3, host);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DnsCacheRecord entity) {
        // Mirrors the DatabaseStatement binding for the raw Android statement and must be kept in
        // step with it.
        stmt.clearBindings();
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(1, ip);
        }
 
        Date expiredTime = entity.getExpiredTime();
        if (expiredTime != null) {
            stmt.bindLong(2, expiredTime.getTime());
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from position offset+2 because host is the third column, not the first.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public DnsCacheRecord readEntity(Cursor cursor, int offset) {
        DnsCacheRecord entity = new DnsCacheRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ip
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // expiredTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // host
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DnsCacheRecord entity, int offset) {
        // Fills an existing instance with the same column positions as the constructor-based
        // readEntity.
        entity.setIp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpiredTime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DnsCacheRecord entity, long rowId) {
        // The key is the host already on the entity, so the SQLite rowId from the insert is not
        // used.
        return entity.getHost();
    }
    
    @Override
    public String getKey(DnsCacheRecord entity) {
        if(entity != null) {
            return entity.getHost();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DnsCacheRecord entity) {
        // True when host is set. Unlike getKey, the entity is dereferenced without a null check.
        return entity.getHost() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
