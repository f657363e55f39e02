/*
 * Maps SourceRecord objects, four nullable strings named bookId, source, sourceId and sogouMd, to
 * the SourceRecord table through greenDAO. The table has no primary key, so the key type is Void
 * and the key methods report none. createTable also builds a unique index over bookId and source,
 * so the database itself allows at most one row for each such pair. bindValues writes the four
 * strings in column order, and the readEntity methods read them back from four consecutive cursor
 * columns starting at offset.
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
 * DAO for table "SourceRecord".
 */
@NBSInstrumented
public class SourceRecordDao extends AbstractDao<SourceRecord, Void> {

    public static final String TABLENAME = "SourceRecord";

    /**
     * Properties of entity SourceRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match both the CREATE TABLE column order and bind indices 1 to 4; none
         * of them is a primary key.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", false, "bookId");
        public final static Property Source = new Property(1, String.class, "source", false, "source");
        public final static Property SourceId = new Property(2, String.class, "sourceId", false, "sourceId");
        public final static Property SogouMd = new Property(3, String.class, "sogouMd", false, "sogouMd");
    }


    public SourceRecordDao(DaoConfig config) {
        super(config);
    }

    public SourceRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table is created first and the index second, because the index statement names
        // SourceRecord and needs the table to exist.
        String createTableSql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"SourceRecord\" (" +
                "\"bookId\" TEXT," + // 0: bookId
                "\"source\" TEXT," + // 1: source
                "\"sourceId\" TEXT," + // 2: sourceId
                "\"sogouMd\" TEXT);"); // 3: sogouMd
        if (!((Object)db instanceof SQLiteDatabase)) {
            db.execSQL(createTableSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)(Object) db, createTableSql);
        }
        // The same constraint string is reused, so ifNotExists also makes the index creation IF
        // NOT EXISTS. Inserting ("b1","s1") and then ("b1","s2") gives two rows, but a second
        // ("b1","s1") violates the index. SQLite treats NULLs as distinct in a unique index, so
        // rows with a null bookId or source never conflict.
        String createIndexSql = AppUtils.concatThree("CREATE UNIQUE INDEX ", constraint, "IDX_SourceRecord_bookId_source ON \"SourceRecord\"" +
                " (\"bookId\" ASC,\"source\" ASC);");
        if (!((Object)db instanceof SQLiteDatabase)) {
            db.execSQL(createIndexSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)(Object) db, createIndexSql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so IDX_SourceRecord_bookId_source
        // needs no separate statement.
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"SourceRecord\"");
        if (!((Object)db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)(Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SourceRecord entity) {
        // Clearing first makes a null field end up NULL rather than holding what the previous
        // entity bound on the reused statement.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(2, source);
        }
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(3, sourceId);
        }
 
        String sogouMd = entity.getSogouMd();
        if (sogouMd != null) {
            stmt.bindString(4, sogouMd);
        }
    }

    /**
     * Mirrors the overload above for android SQLiteStatement; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SourceRecord entity) {
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(2, source);
        }
 
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(3, sourceId);
        }
 
        String sogouMd = entity.getSogouMd();
        if (sogouMd != null) {
            stmt.bindString(4, sogouMd);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no primary key column, so no key is read and null is returned.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SourceRecord readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 3 in the order bookId, source, sourceId, sogouMd,
        // turning each SQL NULL into null.
        SourceRecord entity = new SourceRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // source
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sourceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sogouMd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SourceRecord entity, int offset) {
        // Refills an existing entity in place, replacing every one of its four fields.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSource(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSogouMd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SourceRecord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SourceRecord entity) {
        // Rows are told apart only by the unique index in the database, not by a DAO key, so
        // getKey gives null and hasKey gives false.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SourceRecord entity) {
        return false;
    }

}
