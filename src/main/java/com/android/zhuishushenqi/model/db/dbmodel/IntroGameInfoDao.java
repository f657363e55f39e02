/*
 * Maps IntroGameInfo objects to rows of the IntroGameInfo SQLite table through greenDAO's
 * AbstractDao, keyed by the text column Book_Id. createTable and dropTable build the DDL. They
 * send it through the instrumentation wrapper when handed an SQLiteDatabase, and through
 * Database.execSQL otherwise. On writes, the two bindValues overloads fill statement parameters 1
 * to 7 in column order. On reads, readEntity takes cursor columns offset+0 to offset+6 in that
 * same order. The Properties ordinals, the CREATE TABLE column list, the bind indexes and the
 * cursor offsets are all positional, so they must stay in step.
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
 * DAO for table "IntroGameInfo".
*/
@NBSInstrumented
public class IntroGameInfoDao extends AbstractDao<IntroGameInfo, String> {

    /**
     * The CREATE and DROP statements below spell this name out literally rather than using the
     * constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "IntroGameInfo";

    /**
     * Properties of entity IntroGameInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks Book_Id as the key column. The ordinal is
         * the column's position in cursor reads and is one less than its bind index.
         */
        public final static Property Book_Id = new Property(0, String.class, "Book_Id", true, "Book_Id");
        public final static Property Game_Id = new Property(1, String.class, "Game_Id", false, "Game_Id");
        public final static Property Url = new Property(2, String.class, "Url", false, "Url");
        public final static Property Desc = new Property(3, String.class, "Desc", false, "Desc");
        /**
         * GameType is a primitive int matching an INTEGER NOT NULL column, so it has no null state
         * and is bound and read without a null check.
         */
        public final static Property GameType = new Property(4, int.class, "GameType", false, "GameType");
        public final static Property JumpType = new Property(5, String.class, "JumpType", false, "JumpType");
        public final static Property BookLike = new Property(6, String.class, "BookLike", false, "BookLike");
    }


    public IntroGameInfoDao(DaoConfig config) {
        super(config);
    }
    
    public IntroGameInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists; with
        // false, SQLite raises an error when it exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"IntroGameInfo\" (" + //
                "\"Book_Id\" TEXT PRIMARY KEY NOT NULL ," + // 0: Book_Id
                "\"Game_Id\" TEXT," + // 1: Game_Id
                "\"Url\" TEXT," + // 2: Url
                "\"Desc\" TEXT," + // 3: Desc
                "\"GameType\" INTEGER NOT NULL ," + // 4: GameType
                "\"JumpType\" TEXT," + // 5: JumpType
                "\"BookLike\" TEXT);"; // 6: BookLike
        // Both branches run the same SQL; the SQLiteDatabase branch only adds the instrumentation
        // wrapper around the call.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IntroGameInfo\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IntroGameInfo entity) {
        // Statements are reused and a null field is skipped below, so without this clear a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null Book_Id leaves parameter 1 as NULL, which the NOT NULL primary key rejects on
        // insert.
        String Book_Id = entity.getBook_Id();
        if (Book_Id != null) {
            stmt.bindString(1, Book_Id);
        }
 
        String Game_Id = entity.getGame_Id();
        if (Game_Id != null) {
            stmt.bindString(2, Game_Id);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(3, Url);
        }
 
        String Desc = entity.getDesc();
        if (Desc != null) {
            stmt.bindString(4, Desc);
        }
        // Bind indexes are 1-based, one above the Properties ordinal. For example, GameType
        // (ordinal 4) goes to index 5, widened from int to long.
        stmt.bindLong(5, entity.getGameType());
 
        String JumpType = entity.getJumpType();
        if (JumpType != null) {
            stmt.bindString(6, JumpType);
        }
 
        String BookLike = entity.getBookLike();
        if (BookLike != null) {
            stmt.bindString(7, BookLike);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IntroGameInfo entity) {
        // This overload mirrors the DatabaseStatement one for Android's SQLiteStatement, so any
        // change to one must be made to the other.
        stmt.clearBindings();
 
        String Book_Id = entity.getBook_Id();
        if (Book_Id != null) {
            stmt.bindString(1, Book_Id);
        }
 
        String Game_Id = entity.getGame_Id();
        if (Game_Id != null) {
            stmt.bindString(2, Game_Id);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(3, Url);
        }
 
        String Desc = entity.getDesc();
        if (Desc != null) {
            stmt.bindString(4, Desc);
        }
        stmt.bindLong(5, entity.getGameType());
 
        String JumpType = entity.getJumpType();
        if (JumpType != null) {
            stmt.bindString(6, JumpType);
        }
 
        String BookLike = entity.getBookLike();
        if (BookLike != null) {
            stmt.bindString(7, BookLike);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IntroGameInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row and is not zero when other
        // tables' columns come first. For example, with offset 3, GameType is read from column 7
        // and BookLike from column 9.
        IntroGameInfo entity = new IntroGameInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Book_Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Game_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Desc
            cursor.getInt(offset + 4), // GameType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // JumpType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // BookLike
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IntroGameInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column positions
        // as the constructor form above.
        entity.setBook_Id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGame_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt is called without an isNull check because the column is declared NOT NULL.
        entity.setGameType(cursor.getInt(offset + 4));
        entity.setJumpType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookLike(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(IntroGameInfo entity, long rowId) {
        // The key is the caller-set Book_Id rather than anything generated by SQLite, so rowId is
        // ignored.
        return entity.getBook_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(IntroGameInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getBook_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao issue UPDATE statements for these rows, matched on the Book_Id
        // key.
        return true;
    }

    @Override
    public boolean hasKey(IntroGameInfo entity) {
        // This requires a non-null entity. A non-null Book_Id counts as having a key, which
        // greenDAO's save uses to choose update over insert.
        return entity.getBook_Id() != null;
    }
    
}
