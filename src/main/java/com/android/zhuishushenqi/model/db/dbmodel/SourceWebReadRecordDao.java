/*
 * Maps SourceWebReadRecord objects to the SourceWebReadRecord table through greenDAO. Each row
 * holds a text _id, a bookId, two int fields named readMode and chapterIndex, and a cmd string.
 * _id is declared UNIQUE but is not the primary key, so the DAO key type is Void and the key
 * methods report none, while the database still rejects a repeated non-null _id. bindValues fills
 * the five parameters in column order, and the readEntity methods read the same five columns back
 * starting at the cursor offset.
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
 * DAO for table "SourceWebReadRecord".
 */
@NBSInstrumented
public class SourceWebReadRecordDao extends AbstractDao<SourceWebReadRecord, Void> {

    public static final String TABLENAME = "SourceWebReadRecord";

    /**
     * Properties of entity SourceWebReadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is not flagged as primary key even though its column is UNIQUE, so its uniqueness
         * comes only from the table definition.
         */
        public final static Property _id = new Property(0, String.class, "_id", false, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        /**
         * readMode and chapterIndex are primitive ints, stored in NOT NULL columns and bound on
         * every write.
         */
        public final static Property ReadMode = new Property(2, int.class, "readMode", false, "readMode");
        public final static Property ChapterIndex = new Property(3, int.class, "chapterIndex", false, "chapterIndex");
        public final static Property Cmd = new Property(4, String.class, "cmd", false, "cmd");
    }


    public SourceWebReadRecordDao(DaoConfig config) {
        super(config);
    }

    public SourceWebReadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite lets a UNIQUE column hold several NULLs, so rows whose _id is null never
        // conflict, while two rows with the same non-null _id do.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"SourceWebReadRecord\" (" +
                "\"_id\" TEXT UNIQUE ," + // 0: _id
                "\"bookId\" TEXT," + // 1: bookId
                "\"readMode\" INTEGER NOT NULL ," + // 2: readMode
                "\"chapterIndex\" INTEGER NOT NULL ," + // 3: chapterIndex
                "\"cmd\" TEXT);"); // 4: cmd
        // The Object cast lets instanceof compile against the final SQLiteDatabase class; handles
        // of that class use the instrumented execSQL.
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
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"SourceWebReadRecord\"");
        if (!((Object)db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)(Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SourceWebReadRecord entity) {
        // Clearing first stops a null _id, bookId or cmd from inheriting a value bound for an
        // earlier entity on the reused statement.
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // The ints are widened to long. For example, chapterIndex 7 is bound at index 4, one past
        // its property ordinal 3.
        stmt.bindLong(3, entity.getReadMode());
        stmt.bindLong(4, entity.getChapterIndex());
 
        String cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindString(5, cmd);
        }
    }

    /**
     * Makes the same bindings for android SQLiteStatement; any schema change has to be applied to
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SourceWebReadRecord entity) {
        stmt.clearBindings();
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(1, _id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getReadMode());
        stmt.bindLong(4, entity.getChapterIndex());
 
        String cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindString(5, cmd);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // _id is not treated as the key, so nothing is read and null is returned.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SourceWebReadRecord readEntity(Cursor cursor, int offset) {
        // Text columns map SQL NULL to null, while readMode and chapterIndex are read with getInt
        // directly because their columns are NOT NULL.
        SourceWebReadRecord entity = new SourceWebReadRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.getInt(offset + 2), // readMode
            cursor.getInt(offset + 3), // chapterIndex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // cmd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SourceWebReadRecord entity, int offset) {
        // Overwrites all five fields of an existing entity from the cursor row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReadMode(cursor.getInt(offset + 2));
        entity.setChapterIndex(cursor.getInt(offset + 3));
        entity.setCmd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SourceWebReadRecord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SourceWebReadRecord entity) {
        // There is no DAO key: getKey returns null and hasKey returns false, even for an entity
        // whose _id is set.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SourceWebReadRecord entity) {
        return false;
    }

}
