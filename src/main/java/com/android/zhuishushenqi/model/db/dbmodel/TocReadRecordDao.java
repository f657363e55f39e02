/*
 * Maps TocReadRecord entities to the TocReadRecords table for greenDAO and keeps at most one row
 * per book. The primary key is book_id, which sits in column 1, while column 0 holds toc_id. The
 * bindValues overloads write the four text fields and four integer positions as parameters 1 to 8,
 * and readKey and readEntity read them back from the cursor at offset plus the column index.
 * Because the key is not the first column, readKey reads offset plus one. Any change to column
 * order must be repeated in Properties, CREATE TABLE, both bindValues methods and both readEntity
 * methods.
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
 * DAO for table "TocReadRecords".
*/
@NBSInstrumented
public class TocReadRecordDao extends AbstractDao<TocReadRecord, String> {

    /**
     * SQL here uses this plural table name, not the singular entity class name.
     */
    public static final String TABLENAME = "TocReadRecords";

    /**
     * Properties of entity TocReadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * toc_id is not the key; book_id below carries the primary-key flag, so two records with
         * the same book_id cannot both be stored.
         */
        public final static Property Toc_id = new Property(0, String.class, "toc_id", false, "toc_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", true, "book_id");
        public final static Property Toc_name = new Property(2, String.class, "toc_name", false, "toc_name");
        public final static Property Chapter_title = new Property(3, String.class, "chapter_title", false, "chapter_title");
        /**
         * The four int positions are primitive, so their columns are NOT NULL and bindValues binds
         * them for every row.
         */
        public final static Property Chapter_num = new Property(4, int.class, "chapter_num", false, "chapter_num");
        public final static Property Character_num = new Property(5, int.class, "character_num", false, "character_num");
        public final static Property ElementIndex = new Property(6, int.class, "elementIndex", false, "elementIndex");
        public final static Property ParagraphIndex = new Property(7, int.class, "paragraphIndex", false, "paragraphIndex");
    }


    public TocReadRecordDao(DaoConfig config) {
        super(config);
    }
    
    public TocReadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"TocReadRecords\" (" + //
                "\"toc_id\" TEXT," + // 0: toc_id
                "\"book_id\" TEXT PRIMARY KEY NOT NULL ," + // 1: book_id
                "\"toc_name\" TEXT," + // 2: toc_name
                "\"chapter_title\" TEXT," + // 3: chapter_title
                "\"chapter_num\" INTEGER NOT NULL ," + // 4: chapter_num
                "\"character_num\" INTEGER NOT NULL ," + // 5: character_num
                "\"elementIndex\" INTEGER NOT NULL ," + // 6: elementIndex
                "\"paragraphIndex\" INTEGER NOT NULL );"; // 7: paragraphIndex
        // A raw SQLiteDatabase goes through the monitoring agent's instrumentation
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TocReadRecords\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TocReadRecord entity) {
        // Clearing first makes an omitted text binding go out as NULL; a null book_id leaves
        // parameter 2 NULL, which the NOT NULL key column rejects.
        stmt.clearBindings();
 
        String toc_id = entity.getTocId();
        if (toc_id != null) {
            stmt.bindString(1, toc_id);
        }
 
        String book_id = entity.getBookId();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String toc_name = entity.getToc_name();
        if (toc_name != null) {
            stmt.bindString(3, toc_name);
        }
 
        String chapter_title = entity.getChapterTitle();
        if (chapter_title != null) {
            stmt.bindString(4, chapter_title);
        }
        // The getters pair with columns by position, not by name: getChapterIndex fills
        // chapter_num and getCharIndex fills character_num, each int widened to long.
        stmt.bindLong(5, entity.getChapterIndex());
        stmt.bindLong(6, entity.getCharIndex());
        stmt.bindLong(7, entity.getElementIndex());
        stmt.bindLong(8, entity.getParagraphIndex());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TocReadRecord entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement, and its eight
        // parameter indices must match that overload exactly.
        stmt.clearBindings();
 
        String toc_id = entity.getTocId();
        if (toc_id != null) {
            stmt.bindString(1, toc_id);
        }
 
        String book_id = entity.getBookId();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String toc_name = entity.getToc_name();
        if (toc_name != null) {
            stmt.bindString(3, toc_name);
        }
 
        String chapter_title = entity.getChapterTitle();
        if (chapter_title != null) {
            stmt.bindString(4, chapter_title);
        }
        stmt.bindLong(5, entity.getChapterIndex());
        stmt.bindLong(6, entity.getCharIndex());
        stmt.bindLong(7, entity.getElementIndex());
        stmt.bindLong(8, entity.getParagraphIndex());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // book_id is in column 1, not 0: if this entity's columns start at cursor index 3, the key
        // is read from index 4.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public TocReadRecord readEntity(Cursor cursor, int offset) {
        // Integer columns are read with getInt and no isNull check, which the NOT NULL schema
        // allows; text columns map NULL to null.
        TocReadRecord entity = new TocReadRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // toc_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toc_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapter_title
            cursor.getInt(offset + 4), // chapter_num
            cursor.getInt(offset + 5), // character_num
            cursor.getInt(offset + 6), // elementIndex
            cursor.getInt(offset + 7) // paragraphIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TocReadRecord entity, int offset) {
        entity.setTocId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToc_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // setChapterIndex and setCharIndex receive chapter_num and character_num, matching the
        // pairing used in bindValues.
        entity.setChapterIndex(cursor.getInt(offset + 4));
        entity.setCharIndex(cursor.getInt(offset + 5));
        entity.setElementIndex(cursor.getInt(offset + 6));
        entity.setParagraphIndex(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TocReadRecord entity, long rowId) {
        // book_id is supplied by the caller, so the rowId from the insert is discarded.
        return entity.getBookId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TocReadRecord entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TocReadRecord entity) {
        // Expects a non-null entity; a record without a book_id is treated as having no key.
        return entity.getBookId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
