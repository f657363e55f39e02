package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GameGiftRecord". A game gift code received by a user.
 */
public class GameGiftRecordDao extends AbstractDao<GameGiftRecord, Long> {

    public static final String TABLENAME = "GameGiftRecord";

    /**
     * Properties of entity GameGiftRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property GiftId = new Property(2, String.class, "giftId", false, "giftId");
        public final static Property GiftCode = new Property(3, String.class, "giftCode", false, "giftCode");
    }

    public GameGiftRecordDao(DaoConfig config) {
        super(config);
    }

    public GameGiftRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GameGiftRecord\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userId\" TEXT ," + // 1: userId
                "\"giftId\" TEXT ," + // 2: giftId
                "\"giftCode\" TEXT);"); // 3: giftCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GameGiftRecord\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameGiftRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindString(3, giftId);
        }

        String giftCode = entity.getGiftCode();
        if (giftCode != null) {
            stmt.bindString(4, giftCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameGiftRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindString(3, giftId);
        }

        String giftCode = entity.getGiftCode();
        if (giftCode != null) {
            stmt.bindString(4, giftCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GameGiftRecord readEntity(Cursor cursor, int offset) {
        GameGiftRecord entity = new GameGiftRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameGiftRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGiftId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGiftCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GameGiftRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GameGiftRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameGiftRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
