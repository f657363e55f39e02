/*
 * Maps PostUsefulRecord objects, each holding a userId, a postId and an int type, to the
 * PostUsefulRecord table through greenDAO's AbstractDao. The table has no primary key and no
 * index, so the key type is Void and each key method returns null or false. Writes bind the three
 * fields to parameters 1 to 3, and reads take them from cursor columns offset+0 to offset+2 in the
 * same order. With no key or unique constraint, the table accepts duplicate rows, and greenDAO
 * cannot pick out a single row by key.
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
 * DAO for table "PostUsefulRecord".
*/
@NBSInstrumented
public class PostUsefulRecordDao extends AbstractDao<PostUsefulRecord, Void> {

    public static final String TABLENAME = "PostUsefulRecord";

    /**
     * Properties of entity PostUsefulRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property has the primary-key flag set.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "userId");
        public final static Property PostId = new Property(1, String.class, "postId", false, "postId");
        /**
         * type is a primitive int stored in an INTEGER NOT NULL column, so it is never null on
         * either side.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "type");
    }


    public PostUsefulRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PostUsefulRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"PostUsefulRecord\" (" + //
                "\"userId\" TEXT," + // 0: userId
                "\"postId\" TEXT," + // 1: postId
                "\"type\" INTEGER NOT NULL );"; // 2: type
        // Both branches run the same SQL; only the SQLiteDatabase branch goes through the
        // instrumentation wrapper.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PostUsefulRecord\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PostUsefulRecord entity) {
        // The reset makes a skipped null userId or postId become NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(2, postId);
        }
        // type is always bound, at index 3, widened from int to long.
        stmt.bindLong(3, entity.getType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PostUsefulRecord entity) {
        // This overload mirrors the DatabaseStatement one for Android's SQLiteStatement, so keep
        // both in step.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(2, postId);
        }
        stmt.bindLong(3, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PostUsefulRecord readEntity(Cursor cursor, int offset) {
        // With offset 4, userId is read from column 4, postId from column 5 and type from column
        // 6.
        PostUsefulRecord entity = new PostUsefulRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // postId
            cursor.getInt(offset + 2) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PostUsefulRecord entity, int offset) {
        // Refills an existing entity in place from the same column positions.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PostUsefulRecord entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PostUsefulRecord entity) {
        // Always null, because the entity has no key field.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(PostUsefulRecord entity) {
        // false makes greenDAO's save always insert, so saving the same object twice stores two
        // identical rows.
        return false;
    }
    
}
