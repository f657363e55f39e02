/*
 * Maps MixTocRecord objects to the MixTocRecords table through greenDAO's AbstractDao with no
 * primary key, so the key type is Void and every key method returns null or false. Rows are kept
 * distinct instead by a unique index over (bookId, tocId), which createTable builds right after
 * the table. Writes bind tocId, bookId, chapterTitle, chapterIndex and charIndex to parameters 1
 * to 5. Reads take them back from cursor columns offset+0 to offset+4 in that order, so the
 * Properties ordinals, column list, bind indexes and offsets must change together.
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
 * DAO for table "MixTocRecords".
*/
@NBSInstrumented
public class MixTocRecordDao extends AbstractDao<MixTocRecord, Void> {

    /**
     * The SQL below spells this name out literally, so a rename must change both places.
     */
    public static final String TABLENAME = "MixTocRecords";

    /**
     * Properties of entity MixTocRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property has its primary-key flag set to false, because the table has no key
         * column.
         */
        public final static Property TocId = new Property(0, String.class, "tocId", false, "tocId");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        public final static Property ChapterTitle = new Property(2, String.class, "chapterTitle", false, "chapterTitle");
        /**
         * Both int properties map to INTEGER NOT NULL columns and are bound and read without null
         * handling.
         */
        public final static Property ChapterIndex = new Property(3, int.class, "chapterIndex", false, "chapterIndex");
        public final static Property CharIndex = new Property(4, int.class, "charIndex", false, "charIndex");
    }


    public MixTocRecordDao(DaoConfig config) {
        super(config);
    }
    
    public MixTocRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The index statement reuses this prefix. With ifNotExists true, both statements skip
        // objects that already exist; with false, either one raises an SQLite error if its object
        // is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"MixTocRecords\" (" + //
                "\"tocId\" TEXT," + // 0: tocId
                "\"bookId\" TEXT," + // 1: bookId
                "\"chapterTitle\" TEXT," + // 2: chapterTitle
                "\"chapterIndex\" INTEGER NOT NULL ," + // 3: chapterIndex
                "\"charIndex\" INTEGER NOT NULL );"; // 4: charIndex
        // Both branches run the same SQL; only the SQLiteDatabase branch goes through the
        // instrumentation wrapper.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
        // This must run after the table exists, since the index refers to it. Inserting bookId
        // "b1" with tocId "t1" twice breaks the UNIQUE constraint. SQLite treats NULLs in a unique
        // index as distinct, so rows with a null bookId or tocId are not caught.
        sql = "CREATE UNIQUE INDEX " + constraint + "IDX_MixTocRecords_bookId_tocId ON \"MixTocRecords\"" + //
                " (\"bookId\" ASC,\"tocId\" ASC);";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its index, so no separate DROP INDEX statement
        // is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MixTocRecords\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MixTocRecord entity) {
        // The reset makes a skipped null string field end up as NULL rather than the value from
        // the previous use of the statement.
        stmt.clearBindings();
 
        String tocId = entity.getTocId();
        if (tocId != null) {
            stmt.bindString(1, tocId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(3, chapterTitle);
        }
        // chapterIndex and charIndex are always bound, at indexes 4 and 5, widened to long.
        stmt.bindLong(4, entity.getChapterIndex());
        stmt.bindLong(5, entity.getCharIndex());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MixTocRecord entity) {
        // This overload mirrors the DatabaseStatement one for Android's SQLiteStatement, so edits
        // must be made to both.
        stmt.clearBindings();
 
        String tocId = entity.getTocId();
        if (tocId != null) {
            stmt.bindString(1, tocId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(3, chapterTitle);
        }
        stmt.bindLong(4, entity.getChapterIndex());
        stmt.bindLong(5, entity.getCharIndex());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MixTocRecord readEntity(Cursor cursor, int offset) {
        // With offset 0, chapterIndex comes from column 3 and charIndex from column 4, both read
        // without an isNull check.
        MixTocRecord entity = new MixTocRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tocId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterTitle
            cursor.getInt(offset + 3), // chapterIndex
            cursor.getInt(offset + 4) // charIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MixTocRecord entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same positions as the
        // constructor form.
        entity.setTocId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterIndex(cursor.getInt(offset + 3));
        entity.setCharIndex(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MixTocRecord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MixTocRecord entity) {
        // Always null, because the entity carries no key field.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(MixTocRecord entity) {
        // false makes greenDAO's save insert every MixTocRecord as new, which breaks the unique
        // index when the (bookId, tocId) pair is already stored.
        return false;
    }
    
}
