/*
 * Maps DownloadStatusRecord objects to the DownloadStatusRecord SQLite table, one row per book
 * keyed by the text column book_id, using greenDAO's AbstractDao contract. createTable and
 * dropTable build the schema statements and send them through the instrumentation helper for a raw
 * SQLiteDatabase, or through the Database abstraction otherwise. Writes go through bindValues,
 * which fills parameters 1 to 8 in column order. Reads go through readEntity, which takes the same
 * eight values from cursor columns offset to offset+7. The key methods all work from book_id, so
 * the String key greenDAO uses for lookups is the book id itself, not the SQLite row id.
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
public class DownloadStatusRecordDao
        extends AbstractDao<DownloadStatusRecord, String> {

    public static final String TABLENAME = "DownloadStatusRecord";

    public DownloadStatusRecordDao(DaoConfig config) {
        super(config);
    }

    public DownloadStatusRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Eight columns: book_id is the primary key, every column is NOT NULL, and the seven
        // counters follow in the order of bind indexes 2 to 8, cursor offsets 1 to 7 and
        // Properties ordinals 1 to 7.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"DownloadStatusRecord\" (\"book_id\" TEXT PRIMARY KEY NOT NULL ,\"totalDownPageCnt\" INTEGER NOT NULL ,\"totalChapterPage\" INTEGER NOT NULL ,\"curDownloadCnt\" INTEGER NOT NULL ,\"curChapterIdx\" INTEGER NOT NULL ,\"curChapterCounter\" INTEGER NOT NULL ,\"curAllFileDownSize\" INTEGER NOT NULL ,\"currentDownloadStatus\" INTEGER NOT NULL );");
        // Route through the monitoring agent when a raw SQLiteDatabase is used
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table does not raise an error.
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"DownloadStatusRecord\"");
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadStatusRecord entity) {
        // Clears bindings left from the previous use of this reused statement, so a null book_id
        // stays unbound (NULL) instead of repeating the last record's id.
        stmt.clearBindings();

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(1, book_id);
        }
        // The seven numeric fields are bound without null checks, as longs in table order;
        // reordering these lines without changing the CREATE statement would store each value in
        // the wrong column.
        stmt.bindLong(2, entity.getTotalDownPageCnt());
        stmt.bindLong(3, entity.getTotalChapterPage());
        stmt.bindLong(4, entity.getCurDownloadCnt());
        stmt.bindLong(5, entity.getCurChapterIdx());
        stmt.bindLong(6, entity.getCurChapterCounter());
        // curAllFileDownSize is the one column read back with getLong, so sizes beyond the int
        // range keep their value on the way back.
        stmt.bindLong(7, entity.getCurAllFileDownSize());
        stmt.bindLong(8, entity.getCurrentDownloadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadStatusRecord entity) {
        // Mirror of the DatabaseStatement overload for the raw SQLiteStatement path; both must
        // bind the same indexes.
        stmt.clearBindings();

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(1, book_id);
        }
        stmt.bindLong(2, entity.getTotalDownPageCnt());
        stmt.bindLong(3, entity.getTotalChapterPage());
        stmt.bindLong(4, entity.getCurDownloadCnt());
        stmt.bindLong(5, entity.getCurChapterIdx());
        stmt.bindLong(6, entity.getCurChapterCounter());
        stmt.bindLong(7, entity.getCurAllFileDownSize());
        stmt.bindLong(8, entity.getCurrentDownloadStatus());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // book_id is the first column of this entity's block, so the key is read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownloadStatusRecord readEntity(Cursor cursor, int offset) {
        // With offset 0, book_id is column 0, the five int counters are columns 1 to 5, the file
        // size is column 6 read as a long, and the status is column 7.
        DownloadStatusRecord entity = new DownloadStatusRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getLong(offset + 6),
                cursor.getInt(offset + 7));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadStatusRecord entity, int offset) {
        // Overwrites every field of an existing instance, including the key, from the same offsets
        // as the constructor path.
        entity.setBook_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTotalDownPageCnt(cursor.getInt(offset + 1));
        entity.setTotalChapterPage(cursor.getInt(offset + 2));
        entity.setCurDownloadCnt(cursor.getInt(offset + 3));
        entity.setCurChapterIdx(cursor.getInt(offset + 4));
        entity.setCurChapterCounter(cursor.getInt(offset + 5));
        entity.setCurAllFileDownSize(cursor.getLong(offset + 6));
        entity.setCurrentDownloadStatus(cursor.getInt(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadStatusRecord entity, long rowId) {
        // rowId is ignored because the key is the book_id string already held by the entity, not
        // the SQLite row id.
        return entity.getBook_id();
    }

    @Override
    public String getKey(DownloadStatusRecord entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getBook_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadStatusRecord entity) {
        // Unlike getKey, this reads from entity directly, so the caller must pass a non-null
        // record; a record whose book_id is null reports no key.
        return entity.getBook_id() != null;
    }

    /** Properties of entity DownloadStatusRecord.<br/> */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true), matching the PRIMARY
         * KEY column in createTable.
         */
        public final static Property Book_id = new Property(0, String.class, "book_id", true, "book_id");
        public final static Property TotalDownPageCnt = new Property(1, int.class, "totalDownPageCnt", false, "totalDownPageCnt");
        public final static Property TotalChapterPage = new Property(2, int.class, "totalChapterPage", false, "totalChapterPage");
        public final static Property CurDownloadCnt = new Property(3, int.class, "curDownloadCnt", false, "curDownloadCnt");
        public final static Property CurChapterIdx = new Property(4, int.class, "curChapterIdx", false, "curChapterIdx");
        public final static Property CurChapterCounter = new Property(5, int.class, "curChapterCounter", false, "curChapterCounter");
        /**
         * Declared as long.class to match the getLong read; every other counter is int.
         */
        public final static Property CurAllFileDownSize = new Property(6, long.class, "curAllFileDownSize", false, "curAllFileDownSize");
        public final static Property CurrentDownloadStatus = new Property(7, int.class, "currentDownloadStatus", false, "currentDownloadStatus");
    }

}
