/*
 * Maps AudioReaderHistoryRecord objects to the nine-column "AudioReaderHistoryRecord" SQLite table
 * for greenDAO. The key is bookId, the second column, not the first. bindValues writes parameters
 * 1 to 9, skipping null strings and a null updataTime, and readEntity reads columns offset+0 to
 * offset+8 back with the same null handling. The key methods all read bookId: getKey and hasKey
 * from the entity, readKey from cursor column offset+1. createTable and dropTable send their DDL
 * either to the wrapper or through the NBS instrumentation.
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
public class AudioReaderHistoryRecordDao extends AbstractDao<AudioReaderHistoryRecord, String> {

    public static final String TABLENAME = "AudioReaderHistoryRecord";

    public AudioReaderHistoryRecordDao(DaoConfig config) {
        super(config);
    }

    public AudioReaderHistoryRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database database, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // bookId is the TEXT PRIMARY KEY NOT NULL, placed second after userId. lastTime is a
        // nullable TEXT column here. updataTime is an INTEGER without NOT NULL, so it may hold
        // NULL. The book name column is spelled bookname.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"AudioReaderHistoryRecord\" (\"userId\" TEXT,\"bookId\" TEXT PRIMARY KEY NOT NULL ,\"bookname\" TEXT,\"chapterName\" TEXT,\"imgUrl\" TEXT,\"track\" INTEGER NOT NULL ,\"lastTime\" TEXT,\"fromSource\" INTEGER NOT NULL ,\"updataTime\" INTEGER);");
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
        // With ifExists false the statement is DROP TABLE "AudioReaderHistoryRecord", which fails
        // when the table is missing.
        String sql = AppUtils.appendTwoStrings(builder, constraint, "\"AudioReaderHistoryRecord\"");
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, AudioReaderHistoryRecord record) {
        // Clearing first makes every skipped null parameter bind as NULL instead of keeping the
        // previous record's value.
        statement.clearBindings();
        String value = record.getUserId();
        if (value != null) {
            statement.bindString(1, value);
        }
        // A null bookId leaves parameter 2 NULL, which the NOT NULL primary key rejects on insert.
        value = record.getBookId();
        if (value != null) {
            statement.bindString(2, value);
        }
        value = record.getBookName();
        if (value != null) {
            statement.bindString(3, value);
        }
        value = record.getChapterName();
        if (value != null) {
            statement.bindString(4, value);
        }
        value = record.getImgUrl();
        if (value != null) {
            statement.bindString(5, value);
        }
        statement.bindLong(6, record.getTrack());
        // lastTime is a String in this entity, so it is bound as text and skipped when null.
        value = record.getLastTime();
        if (value != null) {
            statement.bindString(7, value);
        }
        statement.bindLong(8, record.getFromSource());
        // updataTime is a boxed Long. When it is null, parameter 9 is left NULL, which its column
        // allows, rather than becoming 0.
        Long updataTime = record.getUpdataTime();
        if (updataTime != null) {
            statement.bindLong(9, updataTime.longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, AudioReaderHistoryRecord record) {
        statement.clearBindings();
        String value = record.getUserId();
        if (value != null) {
            statement.bindString(1, value);
        }
        value = record.getBookId();
        if (value != null) {
            statement.bindString(2, value);
        }
        value = record.getBookName();
        if (value != null) {
            statement.bindString(3, value);
        }
        value = record.getChapterName();
        if (value != null) {
            statement.bindString(4, value);
        }
        value = record.getImgUrl();
        if (value != null) {
            statement.bindString(5, value);
        }
        statement.bindLong(6, record.getTrack());
        value = record.getLastTime();
        if (value != null) {
            statement.bindString(7, value);
        }
        statement.bindLong(8, record.getFromSource());
        Long updataTime = record.getUpdataTime();
        if (updataTime != null) {
            statement.bindLong(9, updataTime.longValue());
        }
    }

    @Override
    public String getKey(AudioReaderHistoryRecord record) {
        // A null record yields a null key rather than an exception.
        if (record != null) {
            return record.getBookId();
        }


        return null;
    }

    @Override
    public boolean hasKey(AudioReaderHistoryRecord record) {
        // A record counts as keyed only when it already carries a bookId.
        return record.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public AudioReaderHistoryRecord readEntity(Cursor cursor, int offset) {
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
        String bookName;
        if (cursor.isNull(offset + 2)) {
            bookName = null;
        } else {
            bookName = cursor.getString(offset + 2);
        }
        String chapterName;
        if (cursor.isNull(offset + 3)) {
            chapterName = null;
        } else {
            chapterName = cursor.getString(offset + 3);
        }
        String imgUrl;
        if (cursor.isNull(offset + 4)) {
            imgUrl = null;
        } else {
            imgUrl = cursor.getString(offset + 4);
        }
        int track = cursor.getInt(offset + 5);
        String lastTime;
        if (cursor.isNull(offset + 6)) {
            lastTime = null;
        } else {
            lastTime = cursor.getString(offset + 6);
        }
        // fromSource is read directly because its column is NOT NULL, unlike the nullable columns
        // around it.
        int fromSource = cursor.getInt(offset + 7);
        Long updataTime;
        // Checking isNull first keeps a stored NULL as a null Long, instead of relying on whatever
        // getLong returns for a NULL column.
        if (cursor.isNull(offset + 8)) {
            updataTime = null;
        } else {
            updataTime = Long.valueOf(cursor.getLong(offset + 8));
        }
        return new AudioReaderHistoryRecord(userId, bookId, bookName, chapterName, imgUrl, track, lastTime, fromSource, updataTime);
    }

    @Override
    public void readEntity(Cursor cursor, AudioReaderHistoryRecord record, int offset) {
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
        String bookName;
        if (cursor.isNull(offset + 2)) {
            bookName = null;
        } else {
            bookName = cursor.getString(offset + 2);
        }
        record.setBookName(bookName);
        String chapterName;
        if (cursor.isNull(offset + 3)) {
            chapterName = null;
        } else {
            chapterName = cursor.getString(offset + 3);
        }
        record.setChapterName(chapterName);
        String imgUrl;
        if (cursor.isNull(offset + 4)) {
            imgUrl = null;
        } else {
            imgUrl = cursor.getString(offset + 4);
        }
        record.setImgUrl(imgUrl);
        record.setTrack(cursor.getInt(offset + 5));
        String lastTime;
        if (cursor.isNull(offset + 6)) {
            lastTime = null;
        } else {
            lastTime = cursor.getString(offset + 6);
        }
        record.setLastTime(lastTime);
        record.setFromSource(cursor.getInt(offset + 7));
        Long updataTime;
        if (cursor.isNull(offset + 8)) {
            updataTime = null;
        } else {
            updataTime = Long.valueOf(cursor.getLong(offset + 8));
        }
        record.setUpdataTime(updataTime);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset+1; offset+0 would return the
        // userId.
        if (cursor.isNull(offset + 1)) {
            return null;
        }
        return cursor.getString(offset + 1);
    }

    @Override
    protected final String updateKeyAfterInsert(AudioReaderHistoryRecord record, long rowId) {
        // The key is the bookId the record already holds, so the SQLite rowId is ignored.
        return record.getBookId();
    }

    /**
     * Property ordinal n corresponds to bind index n+1 and cursor column offset+n. BookId, ordinal
     * 1, is flagged as primary key. BookName maps to the lower-case column "bookname", so queries
     * built from it target that column name.
     */
    public static class Properties {
        public static final Property BookId = new Property(1, String.class, "bookId", true, "bookId");
        public static final Property BookName = new Property(2, String.class, "bookName", false, "bookname");
        public static final Property ChapterName = new Property(3, String.class, "chapterName", false, "chapterName");
        public static final Property FromSource = new Property(7, Integer.TYPE, "fromSource", false, "fromSource");
        public static final Property ImgUrl = new Property(4, String.class, "imgUrl", false, "imgUrl");
        public static final Property LastTime = new Property(6, String.class, "lastTime", false, "lastTime");
        public static final Property Track = new Property(5, Integer.TYPE, "track", false, "track");
        public static final Property UpdataTime = new Property(8, Long.class, "updataTime", false, "updataTime");
        public static final Property UserId = new Property(0, String.class, "userId", false, "userId");
    }
}
