/*
 * Maps AudioRecord objects to rows of the "AudioRecord" SQLite table through greenDAO, using the
 * text column bookId as the primary key. createTable and dropTable build DDL strings. A plain
 * android SQLiteDatabase goes through NBSSQLiteInstrumentation, and any other Database goes
 * through its own execSQL. The bindValues methods write an entity's eleven fields into statement
 * slots 1 to 11. The readEntity methods read them back from cursor columns offset+0 to offset+10.
 * These positions must agree with the Properties ordinals and with the DDL column order, so adding
 * or moving a column means changing all of them together.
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
 * DAO for table "AudioRecord".
 */
@NBSInstrumented
public class AudioRecordDao extends AbstractDao<AudioRecord, String> {

    /**
     * The DDL below spells the table name as a literal rather than using this constant, so
     * renaming the table means editing both.
     */
    public static final String TABLENAME = "AudioRecord";

    /**
     * Properties of entity AudioRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's ordinal is its cursor offset in readEntity, and its statement bind index is
         * ordinal + 1. For example, Track has ordinal 5, is read at offset+5 and is bound at slot
         * 6.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "userId");
        /**
         * The true flag marks bookId as the primary key, matching "PRIMARY KEY NOT NULL" in
         * createTable and the key returned by getKey.
         */
        public final static Property BookId = new Property(1, String.class, "bookId", true, "bookId");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Desc = new Property(3, String.class, "desc", false, "desc");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "imgUrl");
        public final static Property Track = new Property(5, int.class, "track", false, "track");
        public final static Property LastUpdate = new Property(6, long.class, "lastUpdate", false, "lastUpdate");
        public final static Property UpdateReaded = new Property(7, boolean.class, "updateReaded", false, "updateReaded");
        public final static Property LastRead = new Property(8, long.class, "lastRead", false, "lastRead");
        public final static Property Top = new Property(9, boolean.class, "top", false, "top");
        public final static Property Kuwo = new Property(10, boolean.class, "kuwo", false, "kuwo");
    }


    public AudioRecordDao(DaoConfig config) {
        super(config);
    }

    public AudioRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists=true the statement starts "CREATE TABLE IF NOT EXISTS \"AudioRecord\"
        // (". With false, creating a table that already exists makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"AudioRecord\" (" + //
                "\"userId\" TEXT," + // 0: userId
                "\"bookId\" TEXT PRIMARY KEY NOT NULL ," + // 1: bookId
                "\"name\" TEXT," + // 2: name
                "\"desc\" TEXT," + // 3: desc
                "\"imgUrl\" TEXT," + // 4: imgUrl
                "\"track\" INTEGER NOT NULL ," + // 5: track
                "\"lastUpdate\" INTEGER NOT NULL ," + // 6: lastUpdate
                "\"updateReaded\" INTEGER NOT NULL ," + // 7: updateReaded
                "\"lastRead\" INTEGER NOT NULL ," + // 8: lastRead
                "\"top\" INTEGER NOT NULL ," + // 9: top
                "\"kuwo\" INTEGER NOT NULL );"; // 10: kuwo
        // A raw SQLiteDatabase is routed through NBSSQLiteInstrumentation.execSQL, which runs the
        // SQL through that instrumentation library. Any other Database implementation runs it
        // directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists=false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AudioRecord\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioRecord entity) {
        // Statements are reused between entities, so old values must be cleared first. Otherwise a
        // slot skipped by a null check below would keep the previous entity's value.
        stmt.clearBindings();

        // AudioRecord's String getters return "" instead of null, so in practice slots 1 to 5 are
        // always bound.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        // Primitive fields are bound without checks because their columns are declared NOT NULL.
        stmt.bindLong(6, entity.getTrack());
        stmt.bindLong(7, entity.getLastUpdate());
        // Booleans are stored as 1 or 0 in INTEGER columns. readEntity treats any nonzero value as
        // true.
        stmt.bindLong(8, entity.getUpdateReaded() ? 1L : 0L);
        stmt.bindLong(9, entity.getLastRead());
        stmt.bindLong(10, entity.getTop() ? 1L : 0L);
        stmt.bindLong(11, entity.getKuwo() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioRecord entity) {
        // Same slot layout as the DatabaseStatement overload. Both must stay identical so each
        // statement type writes the same row.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        stmt.bindLong(6, entity.getTrack());
        stmt.bindLong(7, entity.getLastUpdate());
        stmt.bindLong(8, entity.getUpdateReaded() ? 1L : 0L);
        stmt.bindLong(9, entity.getLastRead());
        stmt.bindLong(10, entity.getTop() ? 1L : 0L);
        stmt.bindLong(11, entity.getKuwo() ? 1L : 0L);
    }

    @Override
    protected final String updateKeyAfterInsert(AudioRecord entity, long rowId) {
        // The key is the entity's own bookId, so the SQLite rowId returned by the insert is
        // ignored.
        return entity.getBookId();
    }

    @Override
    public String getKey(AudioRecord entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioRecord entity) {
        // Since getBookId never returns null, this is true for any non-null entity. A null entity
        // throws NullPointerException.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the in-place readEntity overload to refresh an existing AudioRecord object.
        return true;
    }

    @Override
    public AudioRecord readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull so that SQL NULL becomes a null field,
        // which the getters later report as "". The NOT NULL INTEGER columns are read directly,
        // and the flag columns become true when their stored short is nonzero.
        AudioRecord entity = new AudioRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
                cursor.getInt(offset + 5), // track
                cursor.getLong(offset + 6), // lastUpdate
                cursor.getShort(offset + 7) != 0, // updateReaded
                cursor.getLong(offset + 8), // lastRead
                cursor.getShort(offset + 9) != 0, // top
                cursor.getShort(offset + 10) != 0 // kuwo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioRecord entity, int offset) {
        // Overwrites every field of an existing instance using the same offsets as the
        // constructor-based readEntity.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrack(cursor.getInt(offset + 5));
        entity.setLastUpdate(cursor.getLong(offset + 6));
        entity.setUpdateReaded(cursor.getShort(offset + 7) != 0);
        entity.setLastRead(cursor.getLong(offset + 8));
        entity.setTop(cursor.getShort(offset + 9) != 0);
        entity.setKuwo(cursor.getShort(offset + 10) != 0);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset+1 because bookId is the second column. userId comes first.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }


}
