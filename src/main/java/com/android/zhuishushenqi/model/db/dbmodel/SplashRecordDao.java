/*
 * Maps SplashRecord entities to rows of the SplashRecord SQLite table for greenDAO, keyed by the
 * string splashId. createTable and dropTable manage the schema. The two bindValues overloads write
 * an entity's seven fields into a statement, and readKey and the readEntity methods turn cursor
 * rows back into objects. Column positions tie these together: each Property ordinal equals the
 * column's place in the CREATE TABLE text, bindValues uses that ordinal plus one as the SQLite
 * parameter index, and cursor reads use offset plus the ordinal. Adding or reordering a column
 * means changing all of them in step.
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
 * DAO for table "SplashRecord".
*/
@NBSInstrumented
public class SplashRecordDao extends AbstractDao<SplashRecord, String> {

    public static final String TABLENAME = "SplashRecord";

    /**
     * Properties of entity SplashRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name;
         * splashId carries the only primary-key flag, and ordinals 0 to 6 must equal the column
         * order in createTable.
         */
        public final static Property SplashId = new Property(0, String.class, "splashId", true, "splashId");
        public final static Property Link = new Property(1, String.class, "link", false, "link");
        public final static Property Img3x4 = new Property(2, String.class, "img3x4", false, "img3x4");
        public final static Property InsideLink = new Property(3, String.class, "insideLink", false, "insideLink");
        public final static Property Start = new Property(4, java.util.Date.class, "start", false, "start");
        public final static Property End = new Property(5, java.util.Date.class, "end", false, "end");
        /**
         * isShow is a primitive boolean, so its column is NOT NULL and bindValues binds it for
         * every row.
         */
        public final static Property IsShow = new Property(6, boolean.class, "isShow", false, "isShow");
    }


    public SplashRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SplashRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"SplashRecord\" (" + //
                "\"splashId\" TEXT PRIMARY KEY NOT NULL ," + // 0: splashId
                "\"link\" TEXT," + // 1: link
                "\"img3x4\" TEXT," + // 2: img3x4
                "\"insideLink\" TEXT," + // 3: insideLink
                "\"start\" INTEGER," + // 4: start
                "\"end\" INTEGER," + // 5: end
                "\"isShow\" INTEGER NOT NULL );"; // 6: isShow
        // A raw SQLiteDatabase goes through the monitoring agent's instrumentation
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SplashRecord\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SplashRecord entity) {
        // Clearing first means a null field, which skips its bind call below, goes out as NULL
        // rather than as a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        String splashId = entity.getSplashId();
        if (splashId != null) {
            // A null splashId leaves parameter 1 NULL, which the NOT NULL primary key column
            // rejects on insert.
            stmt.bindString(1, splashId);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }
 
        String img3x4 = entity.getImg3x4();
        if (img3x4 != null) {
            stmt.bindString(3, img3x4);
        }
 
        String insideLink = entity.getInsideLink();
        if (insideLink != null) {
            stmt.bindString(4, insideLink);
        }
 
        java.util.Date start = entity.getStart();
        if (start != null) {
            // Dates are stored as epoch milliseconds: a Date whose getTime() is 1000 binds 1000
            // and reads back as new Date(1000).
            stmt.bindLong(5, start.getTime());
        }
 
        java.util.Date end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end.getTime());
        }
        // The boolean becomes 1 or 0, and parameter 7 is always bound to match the NOT NULL isShow
        // column.
        stmt.bindLong(7, entity.getIsShow() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SplashRecord entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must stay identical or rows written through each path will differ.
        stmt.clearBindings();
 
        String splashId = entity.getSplashId();
        if (splashId != null) {
            stmt.bindString(1, splashId);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }
 
        String img3x4 = entity.getImg3x4();
        if (img3x4 != null) {
            stmt.bindString(3, img3x4);
        }
 
        String insideLink = entity.getInsideLink();
        if (insideLink != null) {
            stmt.bindString(4, insideLink);
        }
 
        java.util.Date start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start.getTime());
        }
 
        java.util.Date end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end.getTime());
        }
        stmt.bindLong(7, entity.getIsShow() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index in the cursor row where this entity's columns begin, and the key is
        // the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SplashRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 6, and a NULL text or date column becomes
        // a Java null.
        SplashRecord entity = new SplashRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // splashId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // link
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img3x4
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // insideLink
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // start
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // end
            cursor.getShort(offset + 6) != 0 // isShow
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SplashRecord entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor form above.
        entity.setSplashId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLink(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg3x4(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInsideLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setEnd(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        // Any non-zero stored value reads as true, so both 1 and 2 give true and only 0 gives
        // false.
        entity.setIsShow(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SplashRecord entity, long rowId) {
        // The key is the caller-supplied splashId string, so the SQLite rowId from the insert is
        // ignored.
        return entity.getSplashId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SplashRecord entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getSplashId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SplashRecord entity) {
        // Dereferences entity directly, so it expects a non-null argument; an entity whose
        // splashId is null counts as having no key.
        return entity.getSplashId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
