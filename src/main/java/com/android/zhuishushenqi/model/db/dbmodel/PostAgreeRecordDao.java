/*
 * Maps PostAgreeRecord objects to the two-column PostAgreeRecord table through greenDAO's
 * AbstractDao, keyed by the text column account_id. createTable and dropTable send their DDL
 * through the instrumentation wrapper for an SQLiteDatabase and through Database.execSQL
 * otherwise. bindValues writes account_id and post_id to parameters 1 and 2, and readEntity reads
 * them from cursor columns offset+0 and offset+1. Both sides must therefore keep the Properties
 * order.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PostAgreeRecord".
*/
@NBSInstrumented
public class PostAgreeRecordDao extends AbstractDao<PostAgreeRecord, String> {

    public static final String TABLENAME = "PostAgreeRecord";

    /**
     * Properties of entity PostAgreeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * account_id is the primary key, so the table holds at most one row, and thus one post_id,
         * per account_id. For example, a second plain insert for account "a1" fails with a
         * constraint error.
         */
        public final static Property Account_id = new Property(0, String.class, "account_id", true, "account_id");
        public final static Property Post_id = new Property(1, String.class, "post_id", false, "post_id");
    }


    public PostAgreeRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PostAgreeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"PostAgreeRecord\" (" + //
                "\"account_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: account_id
                "\"post_id\" TEXT);"; // 1: post_id
        // Same SQL on both branches; the SQLiteDatabase branch only adds the instrumentation
        // wrapper.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PostAgreeRecord\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PostAgreeRecord entity) {
        // Statements are reused, so clearing keeps a skipped null field from inheriting the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null account_id leaves parameter 1 as NULL, which the NOT NULL primary key rejects.
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(1, account_id);
        }
 
        String post_id = entity.getPost_id();
        if (post_id != null) {
            stmt.bindString(2, post_id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PostAgreeRecord entity) {
        // This overload mirrors the DatabaseStatement one for Android's SQLiteStatement, so keep
        // the two identical.
        stmt.clearBindings();
 
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(1, account_id);
        }
 
        String post_id = entity.getPost_id();
        if (post_id != null) {
            stmt.bindString(2, post_id);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PostAgreeRecord readEntity(Cursor cursor, int offset) {
        // With offset 2, account_id is read from column 2 and post_id from column 3.
        PostAgreeRecord entity = new PostAgreeRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // account_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // post_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PostAgreeRecord entity, int offset) {
        // Refills an existing entity in place from the same column positions.
        entity.setAccount_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPost_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PostAgreeRecord entity, long rowId) {
        // Returns the caller-set account_id; the SQLite rowId is not used as the key.
        return entity.getAccount_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PostAgreeRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAccount_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao issue UPDATE statements matched on account_id.
        return true;
    }

    @Override
    public boolean hasKey(PostAgreeRecord entity) {
        // This requires a non-null entity. A non-null account_id makes greenDAO's save choose
        // update over insert.
        return entity.getAccount_id() != null;
    }
    
}
