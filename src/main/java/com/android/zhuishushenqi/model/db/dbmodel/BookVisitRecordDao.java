/*
 * Maps BookVisitRecord objects to the two-column SQLite table "BookVisitRecord" through greenDAO's
 * AbstractDao: bookId as nullable TEXT and hasGroup as a NOT NULL INTEGER holding 0 or 1. The
 * table has no primary key, so the key type is Void and every key method returns null or false.
 * createTable and dropTable build their SQL text and send it through NBSSQLiteInstrumentation when
 * the handle is an SQLiteDatabase, and run it directly otherwise. The bind and read methods share
 * one column order: ordinal 0 is bookId and ordinal 1 is hasGroup, which are bind positions 1 and
 * 2.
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

@NBSInstrumented
public class BookVisitRecordDao extends AbstractDao<BookVisitRecord, Void> {
    /**
     * Must match the quoted table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "BookVisitRecord";

    /**
     * Each Property ordinal is the column's offset in a cursor row and is one less than its bind
     * position, so reordering these means changing bindValues and both readEntity methods
     * together.
     */
    public static class Properties {
        public static final Property BookId;
        public static final Property HasGroup;

        static {
            BookId = new Property(0, String.class, "bookId", false, "bookId");
            // Primitive boolean, stored as INTEGER 1 for true and 0 for false.
            HasGroup = new Property(1, Boolean.TYPE, "hasGroup", false, "hasGroup");
        }
    }

    public BookVisitRecordDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public BookVisitRecordDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "BookVisitRecord" (...), so a
     * repeat call does nothing; with false, SQLite fails if the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        // No PRIMARY KEY or UNIQUE constraint is declared, so several rows may carry the same
        // bookId, or a NULL one.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"BookVisitRecord\" (\"bookId\" TEXT,\"hasGroup\" INTEGER NOT NULL );");
        // Database and SQLiteDatabase are unrelated types, hence the detour through Object
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * ifExists true gives DROP TABLE IF EXISTS "BookVisitRecord", which does not fail when the
     * table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String constraint;
        StringBuilder stringBuilder = AppUtils.newBuilder("DROP TABLE ");
        if (ifExists) {
            constraint = "IF EXISTS ";
        } else {
            constraint = "";
        }
        String sql = AppUtils.appendTwoStrings(stringBuilder, constraint, "\"BookVisitRecord\"");
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    protected final void bindValues(DatabaseStatement stmt, BookVisitRecord entity) {
        // Clearing first matters because a null bookId is never bound: without the clear, a reused
        // statement would keep the previous entity's bookId rather than write NULL.
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, (long) (entity.getHasGroup() ? 1 : 0));
    }

    public Void getKey(BookVisitRecord entity) {
        return null;
    }

    public BookVisitRecord readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; any nonzero short reads as
        // true, so a stored 1 gives hasGroup true.
        return new BookVisitRecord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.getShort(offset + 1) != (short) 0);
    }

    public void readEntity(Cursor cursor, BookVisitRecord entity, int offset) {
        // Starts as true and becomes false only when the stored value is 0, which matches the
        // nonzero test in the other readEntity.
        boolean hasGroup = true;
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        if (cursor.getShort(offset + 1) == (short) 0) {
            hasGroup = false;
        }
        entity.setHasGroup(hasGroup);
    }

    /**
     * There is no key to fill in from the new rowId, so the rowId is discarded.
     */
    protected final Void updateKeyAfterInsert(BookVisitRecord entity, long rowId) {
        return null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
     * stay in step.
     */
    protected final void bindValues(SQLiteStatement stmt, BookVisitRecord entity) {
        stmt.clearBindings();
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, (long) (entity.getHasGroup() ? 1 : 0));
    }

    public boolean hasKey(BookVisitRecord entity) {
        return false;
    }
}
