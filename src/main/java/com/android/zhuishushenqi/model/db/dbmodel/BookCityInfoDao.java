/*
 * Maps BookCityInfo objects to rows of the "BookCityInfo" SQLite table through greenDAO, keyed by
 * the text column BookCity_Id. createTable and dropTable emit DDL, sending it through
 * NBSSQLiteInstrumentation when the database is a plain SQLiteDatabase and through
 * Database.execSQL otherwise. The bindValues methods write seven fields into statement slots 1 to
 * 7 in column order, and the readEntity methods read them from cursor offsets 0 to 6. The
 * Properties ordinals, the DDL column order, the bind slots and the cursor offsets must stay in
 * step.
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
 * DAO for table "BookCityInfo".
 */
@NBSInstrumented
public class BookCityInfoDao extends AbstractDao<BookCityInfo, String> {

    /**
     * The DDL and DROP statements repeat this name as a literal, so both must change with it.
     */
    public static final String TABLENAME = "BookCityInfo";

    /**
     * Properties of entity BookCityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, which is why readKey reads offset+0.
         */
        public final static Property BookCity_Id = new Property(0, String.class, "BookCity_Id", true, "BookCity_Id");
        public final static Property BookCity_Title = new Property(1, String.class, "BookCity_Title", false, "BookCity_Title");
        /**
         * int properties map to INTEGER NOT NULL columns and are always bound.
         */
        public final static Property BookCity_Order = new Property(2, int.class, "BookCity_Order", false, "BookCity_Order");
        public final static Property BookCity_Gender = new Property(3, String.class, "BookCity_Gender", false, "BookCity_Gender");
        public final static Property BookCity_Url = new Property(4, String.class, "BookCity_Url", false, "BookCity_Url");
        public final static Property BookCity_State = new Property(5, int.class, "BookCity_State", false, "BookCity_State");
        public final static Property Can_Edit = new Property(6, int.class, "Can_Edit", false, "Can_Edit");
    }


    public BookCityInfoDao(DaoConfig config) {
        super(config);
    }

    public BookCityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists=true the statement begins "CREATE TABLE IF NOT EXISTS \"BookCityInfo\"
        // (". Otherwise an existing table makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"BookCityInfo\" (" + //
                "\"BookCity_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: BookCity_Id
                "\"BookCity_Title\" TEXT," + // 1: BookCity_Title
                "\"BookCity_Order\" INTEGER NOT NULL ," + // 2: BookCity_Order
                "\"BookCity_Gender\" TEXT," + // 3: BookCity_Gender
                "\"BookCity_Url\" TEXT," + // 4: BookCity_Url
                "\"BookCity_State\" INTEGER NOT NULL ," + // 5: BookCity_State
                "\"Can_Edit\" INTEGER NOT NULL );"; // 6: Can_Edit
        // A raw SQLiteDatabase goes through NBSSQLiteInstrumentation.execSQL. Every other Database
        // runs the SQL itself.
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
        // Without IF EXISTS, dropping an absent table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BookCityInfo\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookCityInfo entity) {
        // Clearing the bindings first makes any slot skipped by a null check below bind as SQL
        // NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        // If the id is null, slot 1 stays NULL. The column is declared PRIMARY KEY NOT NULL, so
        // SQLite rejects that insert.
        String BookCity_Id = entity.getBookCity_Id();
        if (BookCity_Id != null) {
            stmt.bindString(1, BookCity_Id);
        }

        String BookCity_Title = entity.getBookCity_Title();
        if (BookCity_Title != null) {
            stmt.bindString(2, BookCity_Title);
        }
        // Slot 3 is an int placed between two strings because bind order follows column order, not
        // type.
        stmt.bindLong(3, entity.getBookCity_Order());

        String BookCity_Gender = entity.getBookCity_Gender();
        if (BookCity_Gender != null) {
            stmt.bindString(4, BookCity_Gender);
        }

        String BookCity_Url = entity.getBookCity_Url();
        if (BookCity_Url != null) {
            stmt.bindString(5, BookCity_Url);
        }
        // State and Can_Edit are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getBookCity_State());
        stmt.bindLong(7, entity.getCan_Edit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookCityInfo entity) {
        // Same slot layout as the DatabaseStatement overload. The two must be kept identical.
        stmt.clearBindings();

        String BookCity_Id = entity.getBookCity_Id();
        if (BookCity_Id != null) {
            stmt.bindString(1, BookCity_Id);
        }

        String BookCity_Title = entity.getBookCity_Title();
        if (BookCity_Title != null) {
            stmt.bindString(2, BookCity_Title);
        }
        stmt.bindLong(3, entity.getBookCity_Order());

        String BookCity_Gender = entity.getBookCity_Gender();
        if (BookCity_Gender != null) {
            stmt.bindString(4, BookCity_Gender);
        }

        String BookCity_Url = entity.getBookCity_Url();
        if (BookCity_Url != null) {
            stmt.bindString(5, BookCity_Url);
        }
        stmt.bindLong(6, entity.getBookCity_State());
        stmt.bindLong(7, entity.getCan_Edit());
    }

    @Override
    protected final String updateKeyAfterInsert(BookCityInfo entity, long rowId) {
        // The key is the entity's own BookCity_Id, so the SQLite rowId from the insert is ignored.
        return entity.getBookCity_Id();
    }

    @Override
    public String getKey(BookCityInfo entity) {
        // A null entity returns a null key instead of throwing.
        if (entity != null) {
            return entity.getBookCity_Id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookCityInfo entity) {
        // False when the id is null. A null entity throws NullPointerException.
        return entity.getBookCity_Id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the in-place readEntity overload to refresh an existing BookCityInfo object.
        return true;
    }

    @Override
    public BookCityInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order. TEXT columns turn SQL NULL into null through
        // isNull, and the NOT NULL INTEGER columns are read with getInt.
        BookCityInfo entity = new BookCityInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // BookCity_Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // BookCity_Title
                cursor.getInt(offset + 2), // BookCity_Order
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BookCity_Gender
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BookCity_Url
                cursor.getInt(offset + 5), // BookCity_State
                cursor.getInt(offset + 6) // Can_Edit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookCityInfo entity, int offset) {
        // Overwrites each field of an existing instance using the same offsets as the
        // constructor-based readEntity.
        entity.setBookCity_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookCity_Title(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookCity_Order(cursor.getInt(offset + 2));
        entity.setBookCity_Gender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookCity_Url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookCity_State(cursor.getInt(offset + 5));
        entity.setCan_Edit(cursor.getInt(offset + 6));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }


}
