package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BookNetReadRecord". A book read from a web source, keyed by its chapter url.
 */
public class BookNetReadRecordDao extends AbstractDao<BookNetReadRecord, String> {

    public static final String TABLENAME = "BookNetReadRecord";

    /**
     * Properties of entity BookNetReadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LastChapterUrl = new Property(0, String.class, "lastChapterUrl", true, "lastChapterUrl");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "bookName");
        public final static Property Author = new Property(2, String.class, "author", false, "author");
        public final static Property LastReadTime = new Property(3, long.class, "lastReadTime", false, "lastReadTime");
        public final static Property Updated = new Property(4, long.class, "updated", false, "updated");
    }

    public BookNetReadRecordDao(DaoConfig config) {
        super(config);
    }

    public BookNetReadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BookNetReadRecord\" (" + //
                "\"lastChapterUrl\" TEXT PRIMARY KEY NOT NULL ," + // 0: lastChapterUrl
                "\"bookName\" TEXT ," + // 1: bookName
                "\"author\" TEXT ," + // 2: author
                "\"lastReadTime\" INTEGER NOT NULL ," + // 3: lastReadTime
                "\"updated\" INTEGER NOT NULL);"); // 4: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BookNetReadRecord\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookNetReadRecord entity) {
        stmt.clearBindings();

        String lastChapterUrl = entity.getLastChapterUrl();
        if (lastChapterUrl != null) {
            stmt.bindString(1, lastChapterUrl);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        stmt.bindLong(4, entity.getLastReadTime());

        stmt.bindLong(5, entity.getUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookNetReadRecord entity) {
        stmt.clearBindings();

        String lastChapterUrl = entity.getLastChapterUrl();
        if (lastChapterUrl != null) {
            stmt.bindString(1, lastChapterUrl);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        stmt.bindLong(4, entity.getLastReadTime());

        stmt.bindLong(5, entity.getUpdated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BookNetReadRecord readEntity(Cursor cursor, int offset) {
        BookNetReadRecord entity = new BookNetReadRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookNetReadRecord entity, int offset) {
        entity.setLastChapterUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastReadTime(cursor.getLong(offset + 3));
        entity.setUpdated(cursor.getLong(offset + 4));
     }

    @Override
    protected final String updateKeyAfterInsert(BookNetReadRecord entity, long rowId) {
        return entity.getLastChapterUrl();
    }

    @Override
    public String getKey(BookNetReadRecord entity) {
        if (entity != null) {
            return entity.getLastChapterUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookNetReadRecord entity) {
        return entity.getLastChapterUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
