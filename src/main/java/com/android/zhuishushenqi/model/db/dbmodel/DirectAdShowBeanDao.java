/*
 * Maps DirectAdShowBean objects to rows of the directad_show table, keyed by the text advertid.
 * The static createTable and dropTable methods issue DDL. When the database object is a
 * SQLiteDatabase they go through NBSSQLiteInstrumentation, and otherwise through the Database
 * interface. The two bindValues methods write an entity's five fields into statement parameters 1
 * to 5, and the readEntity methods read them back from cursor columns offset+0 to offset+4.
 * Property ordinals, bind indexes and cursor positions must stay in the same order as the CREATE
 * TABLE columns.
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
 * DAO for table "directad_show".
*/
@NBSInstrumented
public class DirectAdShowBeanDao extends AbstractDao<DirectAdShowBean, String> {

    public static final String TABLENAME = "directad_show";

    /**
     * Properties of entity DirectAdShowBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * Only Advertid is the key, and its ordinal 0 matches bind index 1 and cursor column
         * offset+0.
         */
        public final static Property Advertid = new Property(0, String.class, "advertid", true, "advertid");
        public final static Property Adposition = new Property(1, String.class, "adposition", false, "adposition");
        public final static Property Date = new Property(2, String.class, "date", false, "date");
        public final static Property ShowNum = new Property(3, int.class, "showNum", false, "showNum");
        public final static Property Created = new Property(4, Date.class, "created", false, "created");
    }

    public DirectAdShowBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DirectAdShowBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // concatThree is passed the fixed prefix, the optional guard, and the column list in that
        // order.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"directad_show\" (" +
                "\"advertid\" TEXT PRIMARY KEY NOT NULL ," + // 0: advertid
                "\"adposition\" TEXT," + // 1: adposition
                "\"date\" TEXT," + // 2: date
                "\"showNum\" INTEGER NOT NULL ," + // 3: showNum
                "\"created\" INTEGER);"); // 4: created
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
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), (ifExists ? "IF EXISTS " : ""), "\"directad_show\"");
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DirectAdShowBean entity) {
        // Statements are reused across entities, so earlier values are cleared first. Any
        // parameter left unbound below stays NULL, which is how null fields are stored.
        stmt.clearBindings();
 
        String advertid = entity.getAdvertid();
        if (advertid != null) {
            // A null advertid leaves parameter 1 NULL. Because the column is PRIMARY KEY NOT NULL,
            // such a row cannot be inserted.
            stmt.bindString(1, advertid);
        }
 
        String adposition = entity.getAdposition();
        if (adposition != null) {
            stmt.bindString(2, adposition);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // showNum is a primitive int and is always bound, which matches the NOT NULL INTEGER
        // column.
        stmt.bindLong(4, entity.getShowNum());
 
        Date created = entity.getCreated();
        if (created != null) {
            // Stored as epoch milliseconds, so a Date 1500 ms after the epoch is saved as 1500.
            stmt.bindLong(5, created.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DirectAdShowBean entity) {
        // Same binding as the DatabaseStatement version above, for the raw Android statement type.
        // The two must be changed together.
        stmt.clearBindings();
 
        String advertid = entity.getAdvertid();
        if (advertid != null) {
            stmt.bindString(1, advertid);
        }
 
        String adposition = entity.getAdposition();
        if (adposition != null) {
            stmt.bindString(2, adposition);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getShowNum());
 
        Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(5, created.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset+0. The offset shifts every position
        // when this entity's columns start later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DirectAdShowBean readEntity(Cursor cursor, int offset) {
        DirectAdShowBean entity = new DirectAdShowBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // advertid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adposition
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getInt(offset + 3), // showNum
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // created
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DirectAdShowBean entity, int offset) {
        // Overwrites an existing instance field by field with the same column mapping, which lets
        // refresh and reuse update objects in place.
        entity.setAdvertid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAdposition(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShowNum(cursor.getInt(offset + 3));
        entity.setCreated(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DirectAdShowBean entity, long rowId) {
        // The key is the caller-supplied advertid, so the SQLite rowId produced by the insert is
        // ignored.
        return entity.getAdvertid();
    }
    
    @Override
    public String getKey(DirectAdShowBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAdvertid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DirectAdShowBean entity) {
        // True when advertid is set. There is no null check on the entity here, unlike getKey.
        return entity.getAdvertid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities to be updated and refreshed in place through the
        // setter-based readEntity.
        return true;
    }

}
