/*
 * Maps ReadHistoryInfo objects to rows of the ReadHistoryInfo SQLite table through greenDAO, keyed
 * by the Book_Id text column. createTable and dropTable build schema statements and run them
 * through the NBS instrumentation helper when the handle is an android SQLiteDatabase, or straight
 * through Database.execSQL otherwise. On writes greenDAO calls one of the two bindValues overloads
 * to fill a prepared statement's ten parameters in column order. On reads, readEntity and readKey
 * pull the same ten columns from a cursor, starting at an offset the caller gives. The Properties,
 * the CREATE TABLE column list, the bind indices and the cursor offsets must all keep the same
 * order, with each bind index equal to the property ordinal plus one.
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
 * DAO for table "ReadHistoryInfo".
 */
@NBSInstrumented
public class ReadHistoryInfoDao extends AbstractDao<ReadHistoryInfo, String> {

    /**
     * Name of the table that the statements below create and drop; it must match the quoted name
     * in their SQL text.
     */
    public static final String TABLENAME = "ReadHistoryInfo";

    /**
     * Properties of entity ReadHistoryInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (fourth argument true). Each
         * ordinal is also the cursor column relative to offset, so Book_Id is read at offset + 0
         * and Source_Id at offset + 9.
         */
        public final static Property Book_Id = new Property(0, String.class, "Book_Id", true, "Book_Id");
        public final static Property Book_Cover_Url = new Property(1, String.class, "Book_Cover_Url", false, "Book_Cover_Url");
        public final static Property Book_Name = new Property(2, String.class, "Book_Name", false, "Book_Name");
        public final static Property Author_Name = new Property(3, String.class, "Author_Name", false, "Author_Name");
        /**
         * Last_Chapter, Last_WordNum and Last_Time are primitive ints, so their columns are
         * declared NOT NULL and they are always bound, with no null check on write or read.
         */
        public final static Property Last_Chapter = new Property(4, int.class, "Last_Chapter", false, "Last_Chapter");
        public final static Property Last_ChapterTitle = new Property(5, String.class, "Last_ChapterTitle", false, "Last_ChapterTitle");
        public final static Property Last_WordNum = new Property(6, int.class, "Last_WordNum", false, "Last_WordNum");
        public final static Property Last_Date = new Property(7, String.class, "Last_Date", false, "Last_Date");
        public final static Property Last_Time = new Property(8, int.class, "Last_Time", false, "Last_Time");
        public final static Property Source_Id = new Property(9, String.class, "Source_Id", false, "Source_Id");
    }


    public ReadHistoryInfoDao(DaoConfig config) {
        super(config);
    }

    public ReadHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Book_Id is a TEXT primary key and NOT NULL. An entity with a null Book_Id leaves
        // parameter 1 NULL, so its insert is rejected, and a second row with an existing Book_Id
        // conflicts with the first.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"ReadHistoryInfo\" (" +
                "\"Book_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Book_Id
                "\"Book_Cover_Url\" TEXT," + // 1: Book_Cover_Url
                "\"Book_Name\" TEXT," + // 2: Book_Name
                "\"Author_Name\" TEXT," + // 3: Author_Name
                "\"Last_Chapter\" INTEGER NOT NULL ," + // 4: Last_Chapter
                "\"Last_ChapterTitle\" TEXT," + // 5: Last_ChapterTitle
                "\"Last_WordNum\" INTEGER NOT NULL ," + // 6: Last_WordNum
                "\"Last_Date\" TEXT," + // 7: Last_Date
                "\"Last_Time\" INTEGER NOT NULL ," + // 8: Last_Time
                "\"Source_Id\" TEXT);"); // 9: Source_Id
        // SQLiteDatabase is a final class that does not implement the greenDAO Database interface,
        // so the Object cast is what lets this instanceof compile. An android SQLiteDatabase goes
        // through the instrumentation wrapper, and any other Database runs the text itself.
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
        // ifExists adds IF EXISTS, so dropping a table that does not exist raises no error;
        // execution then splits the same way as in createTable.
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"ReadHistoryInfo\"");
        if (!((Object)db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)(Object) db, sql);
        }
    }

    /**
     * Fills an insert or update statement from the entity, where parameter n holds the column with
     * property ordinal n - 1. For example, getLast_Chapter() returning 12 is bound as 12 at index
     * 5, and Source_Id goes to index 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadHistoryInfo entity) {
        // Clearing first matters because prepared statements are reused. A null String field skips
        // its bind, so without the clear that parameter would keep the previous entity's value
        // instead of being NULL.
        stmt.clearBindings();
 
        String Book_Id = entity.getBook_Id();
        if (Book_Id != null) {
            stmt.bindString(1, Book_Id);
        }
 
        String Book_Cover_Url = entity.getBook_Cover_Url();
        if (Book_Cover_Url != null) {
            stmt.bindString(2, Book_Cover_Url);
        }
 
        String Book_Name = entity.getBook_Name();
        if (Book_Name != null) {
            stmt.bindString(3, Book_Name);
        }
 
        String Author_Name = entity.getAuthor_Name();
        if (Author_Name != null) {
            stmt.bindString(4, Author_Name);
        }
        // The int is widened to long by bindLong; NOT NULL columns are bound on every call.
        stmt.bindLong(5, entity.getLast_Chapter());
 
        String Last_ChapterTitle = entity.getLast_ChapterTitle();
        if (Last_ChapterTitle != null) {
            stmt.bindString(6, Last_ChapterTitle);
        }
        stmt.bindLong(7, entity.getLast_WordNum());
 
        String Last_Date = entity.getLast_Date();
        if (Last_Date != null) {
            stmt.bindString(8, Last_Date);
        }
        stmt.bindLong(9, entity.getLast_Time());
 
        String Source_Id = entity.getSource_Id();
        if (Source_Id != null) {
            stmt.bindString(10, Source_Id);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for paths that hand over an
     * android SQLiteStatement; any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadHistoryInfo entity) {
        stmt.clearBindings();
 
        String Book_Id = entity.getBook_Id();
        if (Book_Id != null) {
            stmt.bindString(1, Book_Id);
        }
 
        String Book_Cover_Url = entity.getBook_Cover_Url();
        if (Book_Cover_Url != null) {
            stmt.bindString(2, Book_Cover_Url);
        }
 
        String Book_Name = entity.getBook_Name();
        if (Book_Name != null) {
            stmt.bindString(3, Book_Name);
        }
 
        String Author_Name = entity.getAuthor_Name();
        if (Author_Name != null) {
            stmt.bindString(4, Author_Name);
        }
        stmt.bindLong(5, entity.getLast_Chapter());
 
        String Last_ChapterTitle = entity.getLast_ChapterTitle();
        if (Last_ChapterTitle != null) {
            stmt.bindString(6, Last_ChapterTitle);
        }
        stmt.bindLong(7, entity.getLast_WordNum());
 
        String Last_Date = entity.getLast_Date();
        if (Last_Date != null) {
            stmt.bindString(8, Last_Date);
        }
        stmt.bindLong(9, entity.getLast_Time());
 
        String Source_Id = entity.getSource_Id();
        if (Source_Id != null) {
            stmt.bindString(10, Source_Id);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The key is the Book_Id text in the row's first column; a NULL there yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadHistoryInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from ten consecutive cursor columns starting at offset. String
        // columns map SQL NULL to null, and int columns are read directly because the schema
        // forbids NULL in them.
        ReadHistoryInfo entity = new ReadHistoryInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Book_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Book_Cover_Url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Book_Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Author_Name
            cursor.getInt(offset + 4), // Last_Chapter
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Last_ChapterTitle
            cursor.getInt(offset + 6), // Last_WordNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Last_Date
            cursor.getInt(offset + 8), // Last_Time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // Source_Id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadHistoryInfo entity, int offset) {
        // Overwrites every field of an existing entity in place using the same column layout, so
        // all values it held before are replaced, Book_Id included.
        entity.setBook_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBook_Cover_Url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_Name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor_Name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLast_Chapter(cursor.getInt(offset + 4));
        entity.setLast_ChapterTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLast_WordNum(cursor.getInt(offset + 6));
        entity.setLast_Date(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLast_Time(cursor.getInt(offset + 8));
        entity.setSource_Id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ReadHistoryInfo entity, long rowId) {
        // The key is the Book_Id the caller supplied, not SQLite's rowid, so rowId is ignored and
        // the entity keeps the id it was inserted with.
        return entity.getBook_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadHistoryInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getBook_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadHistoryInfo entity) {
        // Unlike getKey, this dereferences entity, so the entity must be non-null; an entity whose
        // Book_Id is null counts as having no key.
        return entity.getBook_Id() != null;
    }

}
