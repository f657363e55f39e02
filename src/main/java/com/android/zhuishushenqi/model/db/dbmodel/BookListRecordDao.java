/*
 * Persists pairs of user id and book list id in the BookListRecord table through greenDAO. The
 * table has no primary key and no constraints, so the same pair may be stored more than once. The
 * Void-keyed DAO returns null from readKey, getKey and updateKeyAfterInsert and false from hasKey.
 * bindValues writes userId to parameter 1 and booklistId to parameter 2, and readEntity reads them
 * back from columns offset+0 and offset+1. That order must match the Properties ordinals and the
 * CREATE TABLE text.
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
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class BookListRecordDao extends AbstractDao<BookListRecord, Void> {

    public static final String TABLENAME = "BookListRecord";

    public static class Properties {
        /**
         * Ordinals 0 and 1 fix the cursor and bind positions of the two columns, and neither
         * property is a key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "userId");
        public final static Property BooklistId = new Property(1, String.class, "booklistId", false, "booklistId");
    }


    public BookListRecordDao(DaoConfig config) {
        super(config);
    }
    
    public BookListRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are plain nullable TEXT with no key or uniqueness constraint.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"BookListRecord\" (" + //
                "\"userId\" TEXT," + // 0: userId
                "\"booklistId\" TEXT);"); // 1: booklistId
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), (ifExists ? "IF EXISTS " : ""), "\"BookListRecord\"");
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookListRecord entity) {
        // The bindings are cleared first so that a null userId or booklistId goes in as SQL NULL
        // rather than a value left from a previously bound record.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String booklistId = entity.getBooklistId();
        if (booklistId != null) {
            stmt.bindString(2, booklistId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookListRecord entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String booklistId = entity.getBooklistId();
        if (booklistId != null) {
            stmt.bindString(2, booklistId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public BookListRecord readEntity(Cursor cursor, int offset) {
        // With offset 2, userId comes from column 2 and booklistId from column 3.
        BookListRecord entity = new BookListRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // booklistId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookListRecord entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBooklistId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(BookListRecord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(BookListRecord entity) {
        // Every record reports a null key whatever its field values.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookListRecord entity) {
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the three-argument readEntity refill both fields of an existing
        // record.
        return true;
    }
    
}
