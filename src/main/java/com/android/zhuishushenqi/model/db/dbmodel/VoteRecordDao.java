/*
 * Maps VoteRecord entities to the VoteRecords table through greenDAO, storing two text ids and an
 * integer item index with no primary key. Table DDL goes through the instrumentation wrapper for a
 * plain SQLiteDatabase and through the Database interface otherwise. Writes bind the entity's
 * fields by position, and reads build or refill an entity from a cursor row starting at a given
 * column offset. Because the key type is Void, the key methods supply nothing, so rows have no
 * identity the library can look up.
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
public class VoteRecordDao extends AbstractDao<VoteRecord, Void> {
    public static final String TABLENAME = "VoteRecords";

    /**
     * Ordinal 2 for vote_item_index means bind index 3 and cursor column offset plus 2; the order
     * here must match the DDL in createTable.
     */
    public static class Properties {
        public static final Property Account_id = new Property(0, String.class, "account_id", false, "account_id");
        public static final Property Post_id = new Property(1, String.class, "post_id", false, "post_id");
        public static final Property Vote_item_index = new Property(2, Integer.TYPE, "vote_item_index", false, "vote_item_index");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public VoteRecordDao(DaoConfig config) {
        super(config);
    }

    public VoteRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // vote_item_index is NOT NULL because it is bound from a primitive int, while account_id
        // and post_id accept NULL.
        String sql = AppUtils.concatThree("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "", "\"VoteRecords\" (\"account_id\" TEXT,\"post_id\" TEXT,\"vote_item_index\" INTEGER NOT NULL );");
        // Database is an interface, so the check goes through Object
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is already gone does not raise an
        // error.
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"VoteRecords\"");
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VoteRecord entity) {
        // Clearing first is needed because a null id skips its bind; e.g. a null post_id then
        // leaves parameter 2 NULL rather than a value left from an earlier row.
        stmt.clearBindings();
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(1, account_id);
        }
        String post_id = entity.getPost_id();
        if (post_id != null) {
            stmt.bindString(2, post_id);
        }
        stmt.bindLong(3, (long) entity.getVote_item_index());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoteRecord entity) {
        stmt.clearBindings();
        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(1, account_id);
        }
        String post_id = entity.getPost_id();
        if (post_id != null) {
            stmt.bindString(2, post_id);
        }
        stmt.bindLong(3, (long) entity.getVote_item_index());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public VoteRecord readEntity(Cursor cursor, int offset) {
        // With offset 0 columns 0, 1 and 2 are read; with offset 3 the same fields come from 3, 4
        // and 5, as when this table's columns follow others in a joined row.
        VoteRecord entity = new VoteRecord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.getInt(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VoteRecord entity, int offset) {
        entity.setAccount_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPost_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVote_item_index(cursor.getInt(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(VoteRecord entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(VoteRecord entity) {
        return null;
    }

    @Override
    public boolean hasKey(VoteRecord entity) {
        return false;
    }
}
