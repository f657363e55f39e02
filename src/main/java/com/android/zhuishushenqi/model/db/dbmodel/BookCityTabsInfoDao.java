/*
 * Maps BookCityTabsInfo objects to and from rows of an eight-column SQLite table through
 * greenDAO's AbstractDao hooks. The static createTable and dropTable build the DDL text. They run
 * it on the greenDAO Database directly, or through NBSSQLiteInstrumentation when the handle is an
 * Android SQLiteDatabase. Writes go from the entity to bindValues, which fills statement slots 1
 * to 8 in column order. Reads go from the cursor to readEntity, which takes the same columns from
 * offset+0 to offset+7. The table declares no primary key, so the key type is Void and every key
 * hook returns null or false.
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
public class BookCityTabsInfoDao extends AbstractDao<BookCityTabsInfo, Void> {
    /**
     * Must match the quoted table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "BookCityTabsInfo";

    /**
     * Properties of entity BookCityTabsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: bindValues uses position plus one
         * as the statement index, and readEntity reads column offset plus position. So TabOrder at
         * 4 binds to slot 5 and reads column offset+4. No property is flagged as primary key.
         */
        public final static Property TabId = new Property(0, String.class, "tabId", false, "tab_id");
        public final static Property TabTitle = new Property(1, String.class, "tabTitle", false, "tab_title");
        public final static Property TabAlias = new Property(2, String.class, "tabAlias", false, "tab_alias");
        public final static Property TabType = new Property(3, int.class, "tabType", false, "tab_type");
        public final static Property TabOrder = new Property(4, int.class, "tabOrder", false, "tab_order");
        public final static Property TabCanEdit = new Property(5, int.class, "tabCanEdit", false, "tab_canEdit");
        public final static Property TabState = new Property(6, int.class, "tabState", false, "tab_state");
        public final static Property TabPromotion = new Property(7, String.class, "tabPromotion", false, "tab_promotion");
    }

    public BookCityTabsInfoDao(DaoConfig config) {
        super(config);
    }

    public BookCityTabsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an already existing table is left as is instead of making SQLite
        // raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four int properties are declared INTEGER NOT NULL because Java ints cannot be null,
        // while the String columns allow NULL.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"BookCityTabsInfo\" (" +
                "\"tab_id\" TEXT," + // 0: tabId
                "\"tab_title\" TEXT," + // 1: tabTitle
                "\"tab_alias\" TEXT," + // 2: tabAlias
                "\"tab_type\" INTEGER NOT NULL ," + // 3: tabType
                "\"tab_order\" INTEGER NOT NULL ," + // 4: tabOrder
                "\"tab_canEdit\" INTEGER NOT NULL ," + // 5: tabCanEdit
                "\"tab_state\" INTEGER NOT NULL ," + // 6: tabState
                "\"tab_promotion\" TEXT);"); // 7: tabPromotion
        // Raw SQLiteDatabase handles go through the instrumentation wrapper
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
        // With ifExists false, dropping a table that is absent makes SQLite raise an error; true
        // makes it a no-op.
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"BookCityTabsInfo\"");
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookCityTabsInfo entity) {
        // Null String fields are skipped below, so clearing first makes them land as NULL rather
        // than keeping whatever a previous use of the statement bound in that slot.
        stmt.clearBindings();

        String tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindString(1, tabId);
        }

        String tabTitle = entity.getTabTitle();
        if (tabTitle != null) {
            stmt.bindString(2, tabTitle);
        }

        String tabAlias = entity.getTabAlias();
        if (tabAlias != null) {
            stmt.bindString(3, tabAlias);
        }
        stmt.bindLong(4, entity.getTabType());
        stmt.bindLong(5, entity.getTabOrder());
        stmt.bindLong(6, entity.getTabCanEdit());
        stmt.bindLong(7, entity.getTabState());

        String tabPromotion = entity.getTabPromotion();
        if (tabPromotion != null) {
            stmt.bindString(8, tabPromotion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookCityTabsInfo entity) {
        // Same slot order as the DatabaseStatement overload; the two must change together with the
        // column list in createTable.
        stmt.clearBindings();

        String tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindString(1, tabId);
        }

        String tabTitle = entity.getTabTitle();
        if (tabTitle != null) {
            stmt.bindString(2, tabTitle);
        }

        String tabAlias = entity.getTabAlias();
        if (tabAlias != null) {
            stmt.bindString(3, tabAlias);
        }
        stmt.bindLong(4, entity.getTabType());
        stmt.bindLong(5, entity.getTabOrder());
        stmt.bindLong(6, entity.getTabCanEdit());
        stmt.bindLong(7, entity.getTabState());

        String tabPromotion = entity.getTabPromotion();
        if (tabPromotion != null) {
            stmt.bindString(8, tabPromotion);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No primary key column exists, so there is nothing to read and the key is always null.
        return null;
    }

    @Override
    public BookCityTabsInfo readEntity(Cursor cursor, int offset) {
        // Column positions are relative to offset, so with offset 3 tabId comes from column 3 and
        // tabPromotion from column 10. NULL TEXT values stay null instead of being read as
        // strings.
        BookCityTabsInfo entity = new BookCityTabsInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tabId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tabTitle
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tabAlias
                cursor.getInt(offset + 3), // tabType
                cursor.getInt(offset + 4), // tabOrder
                cursor.getInt(offset + 5), // tabCanEdit
                cursor.getInt(offset + 6), // tabState
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // tabPromotion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookCityTabsInfo entity, int offset) {
        // Fills an existing entity in place using the same column positions as the
        // constructor-based readEntity above.
        entity.setTabId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTabTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTabAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTabType(cursor.getInt(offset + 3));
        entity.setTabOrder(cursor.getInt(offset + 4));
        entity.setTabCanEdit(cursor.getInt(offset + 5));
        entity.setTabState(cursor.getInt(offset + 6));
        entity.setTabPromotion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * The row ID is dropped since the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(BookCityTabsInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(BookCityTabsInfo entity) {
        return null;
    }

    /**
     * Always false, so no entity of this type is ever reported as carrying a key.
     */
    @Override
    public boolean hasKey(BookCityTabsInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
