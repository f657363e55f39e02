/*
 * Stores question ids in the one-column table BookHelpQuestionIds through greenDAO. question_id
 * has a UNIQUE constraint but is not a primary key, so the DAO's key type is Void. readKey, getKey
 * and updateKeyAfterInsert always return null, and hasKey always returns false. Writes go through
 * the bindValues overloads and reads through readEntity, both using the column at offset+0.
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
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class BookHelpQuestionIdsDao extends AbstractDao<BookHelpQuestionIds, Void> {

    public static final String TABLENAME = "BookHelpQuestionIds";

    public static class Properties {
        /**
         * The only property; false marks it as not a primary key even though the column is UNIQUE.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", false, "question_id");
    }


    public BookHelpQuestionIdsDao(DaoConfig config) {
        super(config);
    }
    
    public BookHelpQuestionIdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE rejects a second row with the same non-null question id, while SQLite allows
        // several rows whose question_id is NULL.
        String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"BookHelpQuestionIds\" (" + //
                "\"question_id\" TEXT UNIQUE );"); // 0: questionId
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), (ifExists ? "IF EXISTS " : ""), "\"BookHelpQuestionIds\"");
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookHelpQuestionIds entity) {
        // Because the bindings are cleared first, a null question id is inserted as SQL NULL.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookHelpQuestionIds entity) {
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so no key is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public BookHelpQuestionIds readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding question_id; with offset 3 the id comes from column
        // 3.
        BookHelpQuestionIds entity = new BookHelpQuestionIds( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // questionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookHelpQuestionIds entity, int offset) {
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(BookHelpQuestionIds entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(BookHelpQuestionIds entity) {
        // Every entity reports a null key whatever its question id holds.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookHelpQuestionIds entity) {
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the three-argument readEntity overwrite the question id of an
        // existing object.
        return true;
    }
    
}
