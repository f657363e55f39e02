/*
 * Maps BookFile objects to rows of the SQLite table BookFile through greenDAO, with the text
 * column file_path as the primary key. createTable and dropTable issue the schema SQL. The two
 * bindValues overloads write an entity's eleven fields into a statement, and the two readEntity
 * methods build or refill an entity from a cursor row. The Properties ordinals, the CREATE TABLE
 * column order, the bind indices and the cursor offsets must stay in step: property ordinal n is
 * cursor column offset+n and bind index n+1.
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
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class BookFileDao extends AbstractDao<BookFile, String> {

    public static final String TABLENAME = "BookFile";

    /**
     * Column metadata: the first argument is the column ordinal, the boolean marks the primary key
     * (only FilePath), and the last argument is the column name used in SQL.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "name");
        public final static Property Size = new Property(1, String.class, "size", false, "size");
        public final static Property FilePath = new Property(2, String.class, "filePath", true, "file_path");
        public final static Property Top = new Property(3, boolean.class, "top", false, "top");
        public final static Property Progress = new Property(4, float.class, "progress", false, "progress");
        public final static Property ProgressChapterIndex = new Property(5, int.class, "progressChapterIndex", false, "progress_chapter_index");
        public final static Property ProgressCharOffset = new Property(6, int.class, "progressCharOffset", false, "progress_char_offset");
        public final static Property Updated = new Property(7, Date.class, "updated", false, "updated");
        public final static Property PagePosition = new Property(8, int.class, "pagePosition", false, "pagePosition");
        public final static Property StringOffset = new Property(9, int.class, "stringOffset", false, "stringOffset");
        public final static Property ParagraphPosition = new Property(10, int.class, "paragraphPosition", false, "paragraphPosition");
    }


    public BookFileDao(DaoConfig config) {
        super(config);
    }
    
    public BookFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With an empty constraint, CREATE TABLE fails if the table already exists; "IF NOT EXISTS
        // " makes it a no-op instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"BookFile\" (" + //
                "\"name\" TEXT," + // 0: name
                "\"size\" TEXT," + // 1: size
                "\"file_path\" TEXT PRIMARY KEY NOT NULL ," + // 2: filePath
                "\"top\" INTEGER NOT NULL ," + // 3: top
                "\"progress\" REAL NOT NULL ," + // 4: progress
                "\"progress_chapter_index\" INTEGER NOT NULL ," + // 5: progressChapterIndex
                "\"progress_char_offset\" INTEGER NOT NULL ," + // 6: progressCharOffset
                "\"updated\" INTEGER," + // 7: updated
                "\"pagePosition\" INTEGER NOT NULL ," + // 8: pagePosition
                "\"stringOffset\" INTEGER NOT NULL ," + // 9: stringOffset
                "\"paragraphPosition\" INTEGER NOT NULL );"); // 10: paragraphPosition
        // An SQLiteDatabase runs the statement through the instrumentation helper's execSQL, and
        // any other Database implementation runs it directly.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), (ifExists ? "IF EXISTS " : ""), "\"BookFile\"");
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookFile entity) {
        // clearBindings resets every parameter to NULL, so a field skipped below because it is
        // null is written as SQL NULL rather than keeping a value from the previous entity.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(2, size);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            // A null filePath leaves the key parameter NULL, which the NOT NULL constraint on
            // file_path rejects.
            stmt.bindString(3, filePath);
        }
        // SQLite has no boolean type, so top is stored as 1 or 0, and readEntity treats any
        // nonzero value as true.
        stmt.bindLong(4, entity.isTop() ? 1L: 0L);
        stmt.bindDouble(5, entity.getProgress());
        stmt.bindLong(6, entity.getProgressChapterIndex());
        stmt.bindLong(7, entity.getProgressCharOffset());
 
        java.util.Date updated = entity.getUpdated();
        if (updated != null) {
            // updated is stored as epoch milliseconds: a Date 1500 ms after the epoch is written
            // as 1500 and read back as new Date(1500).
            stmt.bindLong(8, updated.getTime());
        }
        stmt.bindLong(9, entity.getPagePosition());
        stmt.bindLong(10, entity.getStringOffset());
        stmt.bindLong(11, entity.getParagraphPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookFile entity) {
        // Binds the same values at the same indices as the DatabaseStatement overload, so a column
        // change must be made in both.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(2, size);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        stmt.bindLong(4, entity.isTop() ? 1L: 0L);
        stmt.bindDouble(5, entity.getProgress());
        stmt.bindLong(6, entity.getProgressChapterIndex());
        stmt.bindLong(7, entity.getProgressCharOffset());
 
        java.util.Date updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(8, updated.getTime());
        }
        stmt.bindLong(9, entity.getPagePosition());
        stmt.bindLong(10, entity.getStringOffset());
        stmt.bindLong(11, entity.getParagraphPosition());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the file path at column offset+2, and a NULL there yields a null key.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public BookFile readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding the first property, so a query that selects other
        // columns first can still be read; with offset 4, filePath comes from column 6.
        BookFile entity = new BookFile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // size
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.getShort(offset + 3) != 0, // top
            cursor.getFloat(offset + 4), // progress
            cursor.getInt(offset + 5), // progressChapterIndex
            cursor.getInt(offset + 6), // progressCharOffset
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // updated
            cursor.getInt(offset + 8), // pagePosition
            cursor.getInt(offset + 9), // stringOffset
            cursor.getInt(offset + 10) // paragraphPosition
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookFile entity, int offset) {
        // Overwrites every field of an existing entity in place, including the key, using the same
        // column layout as the constructor path.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSize(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTop(cursor.getShort(offset + 3) != 0);
        entity.setProgress(cursor.getFloat(offset + 4));
        entity.setProgressChapterIndex(cursor.getInt(offset + 5));
        entity.setProgressCharOffset(cursor.getInt(offset + 6));
        entity.setUpdated(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setPagePosition(cursor.getInt(offset + 8));
        entity.setStringOffset(cursor.getInt(offset + 9));
        entity.setParagraphPosition(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BookFile entity, long rowId) {
        // The key is the caller-supplied file path, so the rowId SQLite returns for the insert is
        // not used.
        return entity.getFilePath();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookFile entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getFilePath();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookFile entity) {
        // An entity counts as keyed as soon as its file path is non-null, and an empty string
        // still counts.
        return entity.getFilePath() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets an existing BookFile object be refreshed from a cursor through the
        // three-argument readEntity.
        return true;
    }
    
}
