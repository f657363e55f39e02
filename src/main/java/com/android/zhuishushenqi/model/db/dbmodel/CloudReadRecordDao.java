/*
 * Maps CloudReadRecord objects to the SQLite table "CloudReadRecords" through greenDAO's
 * AbstractDao, keyed by bookId as a TEXT primary key. The seven columns keep a fixed order, with
 * tocId first and bookId second, and the Properties ordinals, the bind positions (ordinal plus
 * one) and the cursor offsets all follow it. Every key method (getKey, readKey,
 * updateKeyAfterInsert, hasKey) works from bookId, so there is one row per book. The entity field
 * upDateTime is stored in a column named updateTime. createTable and dropTable route their SQL
 * through NBSSQLiteInstrumentation when the handle is an SQLiteDatabase, and run it directly
 * otherwise.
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
public class CloudReadRecordDao extends AbstractDao<CloudReadRecord, String> {
    /**
     * The table name is plural and differs from the entity class name, so raw SQL must use this
     * constant.
     */
    public static final String TABLENAME = "CloudReadRecords";

    public static class Properties {
        public static final Property BookId;
        public static final Property BookOrder;
        public static final Property ReadTitle;
        public static final Property TocId;
        public static final Property TocName;
        public static final Property UpDateTime;
        public static final Property WordIndex;

        static {
            TocId = new Property(0, String.class, "tocId", false, "tocId");
            // The only property flagged as primary key (fourth argument true); it sits at ordinal
            // 1, not 0, which is why readKey reads offset + 1.
            BookId = new Property(1, String.class, "bookId", true, "bookId");
            TocName = new Property(2, String.class, "tocName", false, "tocName");
            ReadTitle = new Property(3, String.class, "readTitle", false, "readTitle");
            BookOrder = new Property(4, Integer.TYPE, "bookOrder", false, "bookOrder");
            WordIndex = new Property(5, Integer.TYPE, "wordIndex", false, "wordIndex");
            // The property is named upDateTime but the column is updateTime, so raw SQL and
            // column-name lookups must use the column name.
            UpDateTime = new Property(6, String.class, "upDateTime", false, "updateTime");
        }
    }

    public CloudReadRecordDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public CloudReadRecordDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        // bookId is TEXT PRIMARY KEY NOT NULL, so a second row for the same book conflicts with
        // the first; bookOrder and wordIndex are NOT NULL, which holds because bindValues always
        // binds them.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"CloudReadRecords\" (\"tocId\" TEXT,\"bookId\" TEXT PRIMARY KEY NOT NULL ,\"tocName\" TEXT,\"readTitle\" TEXT,\"bookOrder\" INTEGER NOT NULL ,\"wordIndex\" INTEGER NOT NULL ,\"updateTime\" TEXT);");
        // Database and SQLiteDatabase are unrelated types, hence the detour through Object
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    public static void dropTable(Database db, boolean ifExists) {
        String constraint;
        StringBuilder stringBuilder = AppUtils.newBuilder("DROP TABLE ");
        if (ifExists) {
            constraint = "IF EXISTS ";
        } else {
            constraint = "";
        }
        String sql = AppUtils.appendTwoStrings(stringBuilder, constraint, "\"CloudReadRecords\"");
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Clears first so that any null string field, which is skipped, goes in as NULL and not as the
     * previous entity's value; a null bookId therefore reaches the NOT NULL key column as NULL and
     * the insert fails.
     */
    protected final void bindValues(DatabaseStatement stmt, CloudReadRecord entity) {
        stmt.clearBindings();
        String tocId = entity.getTocId();
        if (tocId != null) {
            stmt.bindString(1, tocId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        String tocName = entity.getTocName();
        if (tocName != null) {
            stmt.bindString(3, tocName);
        }
        String readTitle = entity.getReadTitle();
        if (readTitle != null) {
            stmt.bindString(4, readTitle);
        }
        // Both ints are widened to long and always bound, so a record made with the no-argument
        // constructor writes bookOrder -1 and wordIndex 0.
        stmt.bindLong(5, (long) entity.getBookOrder());
        stmt.bindLong(6, (long) entity.getWordIndex());
        String upDateTime = entity.getUpDateTime();
        if (upDateTime != null) {
            stmt.bindString(7, upDateTime);
        }
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    public String getKey(CloudReadRecord entity) {
        if (entity != null) {
            return entity.getBookId();
        }
        return null;
    }

    public CloudReadRecord readEntity(Cursor cursor, int offset) {
        // Cursor offsets 0 to 6 are passed in the constructor's parameter order, for example
        // offset + 1 becomes bookId.
        return new CloudReadRecord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getInt(offset + 4), cursor.getInt(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    public void readEntity(Cursor cursor, CloudReadRecord entity, int offset) {
        entity.setTocId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTocName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReadTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookOrder(cursor.getInt(offset + 4));
        entity.setWordIndex(cursor.getInt(offset + 5));
        entity.setUpDateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * The key is the entity's own bookId; the rowId is ignored because the TEXT primary key is not
     * SQLite's rowid.
     */
    protected final String updateKeyAfterInsert(CloudReadRecord entity, long rowId) {
        return entity.getBookId();
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * bookId is the second column of the row, hence offset + 1.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; any column
     * change must be made in both.
     */
    protected final void bindValues(SQLiteStatement stmt, CloudReadRecord entity) {
        stmt.clearBindings();
        String tocId = entity.getTocId();
        if (tocId != null) {
            stmt.bindString(1, tocId);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        String tocName = entity.getTocName();
        if (tocName != null) {
            stmt.bindString(3, tocName);
        }
        String readTitle = entity.getReadTitle();
        if (readTitle != null) {
            stmt.bindString(4, readTitle);
        }
        stmt.bindLong(5, (long) entity.getBookOrder());
        stmt.bindLong(6, (long) entity.getWordIndex());
        String upDateTime = entity.getUpDateTime();
        if (upDateTime != null) {
            stmt.bindString(7, upDateTime);
        }
    }

    /**
     * True exactly when bookId is set; unlike getKey, this expects a non-null entity.
     */
    public boolean hasKey(CloudReadRecord entity) {
        return entity.getBookId() != null;
    }
}
