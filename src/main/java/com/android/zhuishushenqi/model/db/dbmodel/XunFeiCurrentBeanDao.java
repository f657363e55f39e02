/*
 * Maps XunFeiCurrentBean entities to a two-column table keyed by the text column User_Id through
 * greenDAO. Table DDL goes through the instrumentation wrapper for a plain SQLiteDatabase and
 * through the Database interface otherwise. Writes bind User_Id and Current by position, and reads
 * build or refill beans from a cursor at a column offset. The key methods all read User_Id, so the
 * library identifies an entity by that string.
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
public class XunFeiCurrentBeanDao extends AbstractDao<XunFeiCurrentBean, String> {
    public static final String TABLENAME = "XunFeiCurrent";

    /**
     * Declaration order differs from column order; the ordinals (User_Id 0, Current 1) are what
     * match the DDL, bind indexes and cursor offsets.
     */
    public static class Properties {
        public static final Property Current = new Property(1, String.class, "Current", false, "Current");
        public static final Property User_Id = new Property(0, String.class, "User_Id", true, "User_Id");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public XunFeiCurrentBeanDao(DaoConfig config) {
        super(config);
    }

    public XunFeiCurrentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // User_Id is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row without it and a second
        // row with the same id conflicts.
        String sql = AppUtils.concatThree("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "", "\"XunFeiCurrent\" (\"User_Id\" TEXT PRIMARY KEY NOT NULL ,\"Current\" TEXT);");
        // Database is an interface, so the check goes through Object
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"XunFeiCurrent\"");
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, XunFeiCurrentBean entity) {
        // A null User_Id skips bind 1, leaving it NULL after the clear, so the insert fails on the
        // NOT NULL key; a null Current is stored as NULL.
        stmt.clearBindings();
        String User_Id = entity.getUser_Id();
        if (User_Id != null) {
            stmt.bindString(1, User_Id);
        }
        String Current = entity.getCurrent();
        if (Current != null) {
            stmt.bindString(2, Current);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, XunFeiCurrentBean entity) {
        stmt.clearBindings();
        String User_Id = entity.getUser_Id();
        if (User_Id != null) {
            stmt.bindString(1, User_Id);
        }
        String Current = entity.getCurrent();
        if (Current != null) {
            stmt.bindString(2, Current);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this table's block in the row, the same position
        // readEntity uses for User_Id.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public XunFeiCurrentBean readEntity(Cursor cursor, int offset) {
        // Offset shifts both reads, e.g. offset 2 gives User_Id from column 2 and Current from
        // column 3.
        XunFeiCurrentBean entity = new XunFeiCurrentBean(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, XunFeiCurrentBean entity, int offset) {
        entity.setUser_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(XunFeiCurrentBean entity, long rowId) {
        return entity.getUser_Id();
    }

    @Override
    public String getKey(XunFeiCurrentBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getUser_Id();
        }
        return null;
    }

    @Override
    public boolean hasKey(XunFeiCurrentBean entity) {
        // True only once User_Id is set; an empty string still counts as a key.
        return entity.getUser_Id() != null;
    }
}
