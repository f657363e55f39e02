package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BookReadExposureRecord". One exposure of a book at a position (page kind) at a time.
 */
public class BookReadExposureRecordDao extends AbstractDao<BookReadExposureRecord, Long> {

    public static final String TABLENAME = "BookReadExposureRecord";

    /**
     * Properties of entity BookReadExposureRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        public final static Property Position = new Property(2, int.class, "position", false, "position");
        public final static Property BookExposureTimeStump = new Property(3, long.class, "bookExposureTimeStump", false, "bookExposureTimeStump");
    }

    public BookReadExposureRecordDao(DaoConfig config) {
        super(config);
    }

    public BookReadExposureRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BookReadExposureRecord\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookId\" TEXT ," + // 1: bookId
                "\"position\" INTEGER NOT NULL ," + // 2: position
                "\"bookExposureTimeStump\" INTEGER NOT NULL);"); // 3: bookExposureTimeStump
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BookReadExposureRecord\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookReadExposureRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        stmt.bindLong(3, entity.getPosition());

        stmt.bindLong(4, entity.getBookExposureTimeStump());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookReadExposureRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        stmt.bindLong(3, entity.getPosition());

        stmt.bindLong(4, entity.getBookExposureTimeStump());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookReadExposureRecord readEntity(Cursor cursor, int offset) {
        BookReadExposureRecord entity = new BookReadExposureRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookReadExposureRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setBookExposureTimeStump(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(BookReadExposureRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookReadExposureRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookReadExposureRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
