/*
 * Maps AudioHistoryRecord objects to the nine-column "AudioHistoryRecord" SQLite table for
 * greenDAO. The table has no primary key, so the key type is Void and every key method reports no
 * key. bindValues writes five optional strings to parameters 1 to 5, then track, lastTime and
 * lastRead, then the kuwo flag as 1 or 0. readEntity reverses this from cursor columns offset+0 to
 * offset+8. createTable and dropTable send their DDL either to the wrapper or through the NBS
 * instrumentation.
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
public class AudioHistoryRecordDao extends AbstractDao<AudioHistoryRecord, Void> {

    public static final String TABLENAME = "AudioHistoryRecord";

    public AudioHistoryRecordDao(DaoConfig config) {
        super(config);
    }

    public AudioHistoryRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database database, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Five nullable TEXT columns are followed by four INTEGER NOT NULL columns, and none is a
        // primary key. The boolean kuwo is stored as an INTEGER.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"AudioHistoryRecord\" (\"userId\" TEXT,\"bookId\" TEXT,\"name\" TEXT,\"desc\" TEXT,\"imgUrl\" TEXT,\"track\" INTEGER NOT NULL ,\"lastTime\" INTEGER NOT NULL ,\"lastRead\" INTEGER NOT NULL ,\"kuwo\" INTEGER NOT NULL );");
        // A plain SQLiteDatabase is routed through the NBS instrumentation
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
        }
    }

    public static void dropTable(Database database, boolean ifExists) {
        StringBuilder builder = AppUtils.newBuilder("DROP TABLE ");
        String constraint = ifExists ? "IF EXISTS " : "";
        // With ifExists false the statement is DROP TABLE "AudioHistoryRecord", which fails when
        // the table is missing. With true it becomes DROP TABLE IF EXISTS "AudioHistoryRecord".
        String sql = AppUtils.appendTwoStrings(builder, constraint, "\"AudioHistoryRecord\"");
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, AudioHistoryRecord record) {
        // Clearing first matters because null strings are skipped below. A skipped parameter would
        // otherwise keep the previous record's value instead of becoming NULL.
        statement.clearBindings();
        String value = record.getUserId();
        if (value != null) {
            statement.bindString(1, value);
        }
        value = record.getBookId();
        if (value != null) {
            statement.bindString(2, value);
        }
        value = record.getName();
        if (value != null) {
            statement.bindString(3, value);
        }
        value = record.getDesc();
        if (value != null) {
            statement.bindString(4, value);
        }
        value = record.getImgUrl();
        if (value != null) {
            statement.bindString(5, value);
        }
        // Parameters 6 to 8 are always bound because their columns are NOT NULL. track and
        // lastTime are ints widened to long, and lastRead is already a long.
        statement.bindLong(6, record.getTrack());
        statement.bindLong(7, record.getLastTime());
        statement.bindLong(8, record.getLastRead());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        long kuwo = record.getKuwo() ? 1L : 0L;
        statement.bindLong(9, kuwo);
    }

    /**
     * Mirror of the DatabaseStatement overload for the Android statement type. Any change to
     * indexes or order must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement statement, AudioHistoryRecord record) {
        statement.clearBindings();
        String value = record.getUserId();
        if (value != null) {
            statement.bindString(1, value);
        }
        value = record.getBookId();
        if (value != null) {
            statement.bindString(2, value);
        }
        value = record.getName();
        if (value != null) {
            statement.bindString(3, value);
        }
        value = record.getDesc();
        if (value != null) {
            statement.bindString(4, value);
        }
        value = record.getImgUrl();
        if (value != null) {
            statement.bindString(5, value);
        }
        statement.bindLong(6, record.getTrack());
        statement.bindLong(7, record.getLastTime());
        statement.bindLong(8, record.getLastRead());
        long kuwo = record.getKuwo() ? 1L : 0L;
        statement.bindLong(9, kuwo);
    }

    @Override
    public Void getKey(AudioHistoryRecord record) {
        // The table has no key column, so no key can be reported.
        return null;
    }

    @Override
    public boolean hasKey(AudioHistoryRecord record) {
        // Every record is treated as keyless. Any greenDAO path that needs a key has none to use
        // for this table.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public AudioHistoryRecord readEntity(Cursor cursor, int offset) {
        String userId;
        if (cursor.isNull(offset + 0)) {
            userId = null;
        } else {
            userId = cursor.getString(offset + 0);
        }
        String bookId;
        if (cursor.isNull(offset + 1)) {
            bookId = null;
        } else {
            bookId = cursor.getString(offset + 1);
        }
        String name;
        if (cursor.isNull(offset + 2)) {
            name = null;
        } else {
            name = cursor.getString(offset + 2);
        }
        String desc;
        if (cursor.isNull(offset + 3)) {
            desc = null;
        } else {
            desc = cursor.getString(offset + 3);
        }
        String imgUrl;
        if (cursor.isNull(offset + 4)) {
            imgUrl = null;
        } else {
            imgUrl = cursor.getString(offset + 4);
        }
        int track = cursor.getInt(offset + 5);
        // lastTime is read with getInt and lastRead with getLong, matching the int and long types
        // bound for them.
        int lastTime = cursor.getInt(offset + 6);
        long lastRead = cursor.getLong(offset + 7);
        boolean kuwo;
        // Any non-zero stored value counts as true: a stored 1 gives true and 0 gives false.
        if (cursor.getShort(offset + 8) != 0) {
            kuwo = true;
        } else {
            kuwo = false;
        }
        // Constructor arguments follow the column order userId through kuwo.
        return new AudioHistoryRecord(userId, bookId, name, desc, imgUrl, track, lastTime, lastRead, kuwo);
    }

    @Override
    public void readEntity(Cursor cursor, AudioHistoryRecord record, int offset) {
        String userId;
        if (cursor.isNull(offset + 0)) {
            userId = null;
        } else {
            userId = cursor.getString(offset + 0);
        }
        record.setUserId(userId);
        String bookId;
        if (cursor.isNull(offset + 1)) {
            bookId = null;
        } else {
            bookId = cursor.getString(offset + 1);
        }
        record.setBookId(bookId);
        String name;
        if (cursor.isNull(offset + 2)) {
            name = null;
        } else {
            name = cursor.getString(offset + 2);
        }
        record.setName(name);
        String desc;
        if (cursor.isNull(offset + 3)) {
            desc = null;
        } else {
            desc = cursor.getString(offset + 3);
        }
        record.setDesc(desc);
        String imgUrl;
        if (cursor.isNull(offset + 4)) {
            imgUrl = null;
        } else {
            imgUrl = cursor.getString(offset + 4);
        }
        record.setImgUrl(imgUrl);
        record.setTrack(cursor.getInt(offset + 5));
        record.setLastTime(cursor.getInt(offset + 6));
        record.setLastRead(cursor.getLong(offset + 7));
        boolean kuwo;
        if (cursor.getShort(offset + 8) != 0) {
            kuwo = true;
        } else {
            kuwo = false;
        }
        record.setKuwo(kuwo);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected final Void updateKeyAfterInsert(AudioHistoryRecord record, long rowId) {
        return null;
    }

    /**
     * Property ordinal n corresponds to bind index n+1 and cursor column offset+n; for example,
     * Kuwo is ordinal 8, bind index 9 and column offset+8. The fields are listed alphabetically,
     * not by ordinal.
     */
    public static class Properties {

        public static final Property BookId = new Property(1, String.class, "bookId", false, "bookId");
        public static final Property Desc = new Property(3, String.class, "desc", false, "desc");
        public static final Property ImgUrl = new Property(4, String.class, "imgUrl", false, "imgUrl");
        public static final Property Kuwo = new Property(8, Boolean.TYPE, "kuwo", false, "kuwo");
        public static final Property LastRead = new Property(7, Long.TYPE, "lastRead", false, "lastRead");
        public static final Property LastTime = new Property(6, Integer.TYPE, "lastTime", false, "lastTime");
        public static final Property Name = new Property(2, String.class, "name", false, "name");
        public static final Property Track = new Property(5, Integer.TYPE, "track", false, "track");
        public static final Property UserId = new Property(0, String.class, "userId", false, "userId");
    }
}
