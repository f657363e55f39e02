/*
 * Maps DownloadItemInfo objects to and from the DownloadItemInfo SQLite table through greenDAO's
 * AbstractDao contract. The static createTable and dropTable helpers build the schema statements
 * and run them through the instrumentation helper when the handle is a raw SQLiteDatabase, or
 * through the Database abstraction otherwise. On writes greenDAO calls one of the bindValues
 * overloads to fill statement parameters 1 to 5. On reads readEntity takes the same five values
 * from cursor columns offset to offset+4. The table has no primary key, so the key type is Void
 * and every key method yields null or false, while Properties records the column order both paths
 * rely on.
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
public class DownloadItemInfoDao
        extends AbstractDao<DownloadItemInfo, Void> {

    /**
     * Table name as it appears in the CREATE and DROP statements below; those SQL strings repeat
     * it quoted rather than reading this constant.
     */
    public static final String TABLENAME = "DownloadItemInfo";

    public DownloadItemInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the session is handed to the greenDAO base class.
     */
    public DownloadItemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement does nothing when the table already exists; with false, SQLite
        // raises an error for an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order (imageUrl, downStatus, tocId, chapterId, indx) must match bind indexes 1 to
        // 5, cursor offsets 0 to 4 and the Properties ordinals; only indx is NOT NULL, and the
        // four text columns accept NULL.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"DownloadItemInfo\" (\"imageUrl\" TEXT,\"downStatus\" TEXT,\"tocId\" TEXT,\"chapterId\" TEXT,\"indx\" INTEGER NOT NULL );");
        // Route through the monitoring agent when a raw SQLiteDatabase is used
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail; the same dispatch
        // as createTable follows.
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"DownloadItemInfo\"");
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadItemInfo entity) {
        // The statement is reused, so clearing first matters: a null field below binds nothing,
        // and without the clear that parameter would keep the previous row's value instead of
        // becoming NULL.
        stmt.clearBindings();

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(1, imageUrl);
        }

        String downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindString(2, downStatus);
        }

        String tocId = entity.getTocId();
        if (tocId != null) {
            stmt.bindString(3, tocId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }
        // indx is NOT NULL, so the index is always bound, as a long, with no null check; an item
        // with index 3 stores 3 in parameter 5.
        stmt.bindLong(5, entity.getIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadItemInfo entity) {
        // Same binding as the DatabaseStatement overload above, for the raw SQLiteStatement path;
        // both must change together or the two paths would write different columns.
        stmt.clearBindings();

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(1, imageUrl);
        }

        String downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindString(2, downStatus);
        }

        String tocId = entity.getTocId();
        if (tocId != null) {
            stmt.bindString(3, tocId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }
        stmt.bindLong(5, entity.getIndex());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No column is declared as primary key, so there is no key to read and every row yields
        // null.
        return null;
    }

    @Override
    public DownloadItemInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 0 imageUrl
        // comes from column 0 and indx from column 4; SQL NULL in a text column becomes a Java
        // null, while indx is read with getInt without a null check.
        DownloadItemInfo entity = new DownloadItemInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadItemInfo entity, int offset) {
        // Fills an existing instance instead of creating one, reading the same offsets as the
        // constructor path above.
        entity.setImageUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDownStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTocId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIndex(cursor.getInt(offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(DownloadItemInfo entity, long rowId) {
        // Without a key column the inserted row id is not stored in the entity, so null is
        // returned.
        return null;
    }

    @Override
    public Void getKey(DownloadItemInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(DownloadItemInfo entity) {
        // Always false, since no field serves as a key.
        return false;
    }

    /** Properties of entity DownloadItemInfo.<br/> */
    public static class Properties {
        public final static Property ImageUrl = new Property(0, String.class, "imageUrl", false, "imageUrl");
        public final static Property DownStatus = new Property(1, String.class, "downStatus", false, "downStatus");
        public final static Property TocId = new Property(2, String.class, "tocId", false, "tocId");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "chapterId");
        /**
         * The Java property index is stored in the column indx, so raw SQL against this table must
         * use indx.
         */
        public final static Property Index = new Property(4, int.class, "index", false, "indx");
    }

}
