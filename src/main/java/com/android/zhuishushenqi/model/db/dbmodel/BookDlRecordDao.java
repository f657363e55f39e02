/*
 * Maps BookDlRecord objects to and from a ten-column SQLite table keyed by the text column bookId,
 * using greenDAO's AbstractDao hooks. createTable and dropTable issue DDL on the greenDAO Database
 * directly, or via NBSSQLiteInstrumentation for an Android SQLiteDatabase handle. bindValues
 * writes fields into statement slots 1 to 10 in column order, and both readEntity variants read
 * them back from offset+0 to offset+9. The created Date is stored as epoch milliseconds in an
 * INTEGER column and rebuilt on read. Because the key is the bookId string rather than SQLite's
 * row ID, updateKeyAfterInsert and getKey hand back the entity's own bookId.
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

@NBSInstrumented
public class BookDlRecordDao extends AbstractDao<BookDlRecord, String> {
    public static final String TABLENAME = "BookDlRecord";

    /**
     * Properties of entity BookDlRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only BookId is flagged as primary key (fourth argument true). Each Property's first
         * argument is its position, so the bind index is position+1 and the cursor column is
         * offset+position. For example, Created at 9 binds slot 10 and reads offset+9.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "bookId");
        public final static Property BookTitle = new Property(1, String.class, "bookTitle", false, "bookTitle");
        public final static Property Author = new Property(2, String.class, "author", false, "author");
        public final static Property TocId = new Property(3, String.class, "tocId", false, "tocId");
        public final static Property Mode = new Property(4, int.class, "mode", false, "mode");
        public final static Property Start = new Property(5, int.class, "start", false, "start");
        public final static Property Progress = new Property(6, int.class, "progress", false, "progress");
        public final static Property Total = new Property(7, int.class, "total", false, "total");
        public final static Property Status = new Property(8, int.class, "status", false, "status");
        /**
         * Declared as Date but persisted as a long millisecond value; see bindValues and
         * readEntity.
         */
        public final static Property Created = new Property(9, Date.class, "created", false, "created");
    }


    public BookDlRecordDao(DaoConfig config) {
        super(config);
    }

    public BookDlRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // bookId is TEXT PRIMARY KEY NOT NULL, so a plain insert of an existing bookId violates
        // the key and a NULL bookId is rejected. created is the only nullable INTEGER column.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"BookDlRecord\" (" +
                "\"bookId\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"bookTitle\" TEXT," + // 1: bookTitle
                "\"author\" TEXT," + // 2: author
                "\"tocId\" TEXT," + // 3: tocId
                "\"mode\" INTEGER NOT NULL ," + // 4: mode
                "\"start\" INTEGER NOT NULL ," + // 5: start
                "\"progress\" INTEGER NOT NULL ," + // 6: progress
                "\"total\" INTEGER NOT NULL ," + // 7: total
                "\"status\" INTEGER NOT NULL ," + // 8: status
                "\"created\" INTEGER);"); // 9: created
        // Raw SQLiteDatabase handles go through the instrumentation wrapper
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error.
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"BookDlRecord\"");
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDlRecord entity) {
        // Clearing matters because null fields are skipped. A null bookId leaves slot 1 NULL,
        // which the NOT NULL key rejects. A null created leaves slot 10 NULL instead of an earlier
        // entity's timestamp.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }

        String bookTitle = entity.getBookTitle();
        if (bookTitle != null) {
            stmt.bindString(2, bookTitle);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String tocId = entity.getTocId();
        if (tocId != null) {
            stmt.bindString(4, tocId);
        }
        stmt.bindLong(5, entity.getMode());
        stmt.bindLong(6, entity.getStart());
        stmt.bindLong(7, entity.getProgress());
        stmt.bindLong(8, entity.getTotal());
        stmt.bindLong(9, entity.getStatus());

        // Stored as getTime() milliseconds, so a Date whose getTime() is 1500 is written as the
        // integer 1500.
        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(10, created.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDlRecord entity) {
        // Mirrors the DatabaseStatement overload slot for slot; keep both in step with
        // createTable's column order.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }

        String bookTitle = entity.getBookTitle();
        if (bookTitle != null) {
            stmt.bindString(2, bookTitle);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String tocId = entity.getTocId();
        if (tocId != null) {
            stmt.bindString(4, tocId);
        }
        stmt.bindLong(5, entity.getMode());
        stmt.bindLong(6, entity.getStart());
        stmt.bindLong(7, entity.getProgress());
        stmt.bindLong(8, entity.getTotal());
        stmt.bindLong(9, entity.getStatus());

        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(10, created.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, where bookId sits; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookDlRecord readEntity(Cursor cursor, int offset) {
        // With offset 0, created comes from column 9 and, when not NULL, is rebuilt as new
        // Date(millis). So 1500 becomes a Date whose getTime() is 1500 again.
        BookDlRecord entity = new BookDlRecord(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookTitle
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tocId
                cursor.getInt(offset + 4), // mode
                cursor.getInt(offset + 5), // start
                cursor.getInt(offset + 6), // progress
                cursor.getInt(offset + 7), // total
                cursor.getInt(offset + 8), // status
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // created
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookDlRecord entity, int offset) {
        // Overwrites every field of the given entity, including its key, from the same column
        // positions as the constructor-based variant.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTocId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMode(cursor.getInt(offset + 4));
        entity.setStart(cursor.getInt(offset + 5));
        entity.setProgress(cursor.getInt(offset + 6));
        entity.setTotal(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setCreated(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final String updateKeyAfterInsert(BookDlRecord entity, long rowId) {
        // The row ID is ignored because the key is the bookId text value already on the entity,
        // not SQLite's integer row ID.
        return entity.getBookId();
    }

    @Override
    public String getKey(BookDlRecord entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookDlRecord entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null one.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
