/*
 * Maps CoinReadChapterRecord objects to the two-column SQLite table "CoinReadChapterRecord"
 * through greenDAO's AbstractDao: chapterId as nullable TEXT and readTimeSTamp as a NOT NULL
 * INTEGER holding a long. No primary key is declared, so the key type is Void and every key method
 * returns null or false. createTable and dropTable build their SQL and send it through
 * NBSSQLiteInstrumentation when the handle is an SQLiteDatabase, and run it directly otherwise.
 * The bind and read methods share one column order, with chapterId at ordinal 0 and readTimeSTamp
 * at ordinal 1.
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
public class CoinReadChapterRecordDao extends AbstractDao<CoinReadChapterRecord, Void> {
    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "CoinReadChapterRecord";

    /**
     * Ordinals double as cursor offsets and, plus one, as bind positions, so the column order here
     * is also fixed in bindValues and readEntity.
     */
    public static class Properties {
        public static final Property ChapterId;
        public static final Property ReadTimeSTamp;

        static {
            ChapterId = new Property(0, String.class, "chapterId", false, "chapterId");
            // Primitive long, which is why the column is declared NOT NULL and always bound.
            ReadTimeSTamp = new Property(1, Long.TYPE, "readTimeSTamp", false, "readTimeSTamp");
        }
    }

    public CoinReadChapterRecordDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public CoinReadChapterRecordDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
     * "CoinReadChapterRecord" (...), which does nothing when the table exists; with false, SQLite
     * fails in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        // Neither column is a key or unique, so the same chapterId may appear in several rows.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"CoinReadChapterRecord\" (\"chapterId\" TEXT,\"readTimeSTamp\" INTEGER NOT NULL );");
        // Database and SQLiteDatabase are unrelated types, hence the detour through Object
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * ifExists true gives DROP TABLE IF EXISTS "CoinReadChapterRecord", which does not fail when
     * the table is missing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String constraint;
        StringBuilder stringBuilder = AppUtils.newBuilder("DROP TABLE ");
        if (ifExists) {
            constraint = "IF EXISTS ";
        } else {
            constraint = "";
        }
        String sql = AppUtils.appendTwoStrings(stringBuilder, constraint, "\"CoinReadChapterRecord\"");
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    protected final void bindValues(DatabaseStatement stmt, CoinReadChapterRecord entity) {
        // Needed because a null chapterId is skipped: without the clear, a reused statement would
        // carry the previous entity's chapterId instead of NULL.
        stmt.clearBindings();
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(1, chapterId);
        }
        stmt.bindLong(2, entity.getReadTimeSTamp());
    }

    public Void getKey(CoinReadChapterRecord entity) {
        return null;
    }

    public CoinReadChapterRecord readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; chapterId is read at offset
        // and readTimeSTamp at offset + 1.
        return new CoinReadChapterRecord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.getLong(offset + 1));
    }

    /**
     * Overwrites both fields of an existing entity from the row at the same offsets as the
     * constructor form.
     */
    public void readEntity(Cursor cursor, CoinReadChapterRecord entity, int offset) {
        entity.setChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReadTimeSTamp(cursor.getLong(offset + 1));
    }

    /**
     * With no key column, the SQLite rowId is not stored on the entity.
     */
    protected final Void updateKeyAfterInsert(CoinReadChapterRecord entity, long rowId) {
        return null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; keep both
     * identical.
     */
    protected final void bindValues(SQLiteStatement stmt, CoinReadChapterRecord entity) {
        stmt.clearBindings();
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(1, chapterId);
        }
        stmt.bindLong(2, entity.getReadTimeSTamp());
    }

    /**
     * Always false, since records of this type have no key.
     */
    public boolean hasKey(CoinReadChapterRecord entity) {
        return false;
    }
}
