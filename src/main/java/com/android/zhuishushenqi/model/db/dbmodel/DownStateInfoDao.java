/*
 * Stores DownStateInfo entities as bookId and jsonModel text pairs in a keyless SQLite table
 * through greenDAO. The static DDL methods create or drop the table, bindValues fills insert and
 * update statements, and readEntity builds or refills an entity from a cursor row that starts at a
 * given offset. Both columns are nullable TEXT, and their order is shared by the DDL, the bind
 * indices, the cursor offsets and the Properties ordinals.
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
public class DownStateInfoDao extends AbstractDao<DownStateInfo, Void> {
  public static final String TABLENAME = "DownStateInfo";
  
  public DownStateInfoDao(DaoConfig config) {
    super(config);
  }
  
  public DownStateInfoDao(DaoConfig config, DaoSession session) {
    super(config, session);
  }
  
  /**
   * Neither column has NOT NULL or a key constraint, so the table accepts duplicate rows and rows
   * where both values are NULL.
   */
  public static void createTable(Database database, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"DownStateInfo\" (\"bookId\" TEXT,\"jsonModel\" TEXT);");
    // Database does not extend SQLiteDatabase, so the check goes through Object
    if (!((Object) database instanceof SQLiteDatabase)) {
      database.execSQL(sql);
      return;
    } 
    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
  }
  
  public static void dropTable(Database database, boolean ifExists) {
    String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"DownStateInfo\"");
    if (!((Object) database instanceof SQLiteDatabase)) {
      database.execSQL(sql);
      return;
    } 
    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
  }
  
  @Override
  protected final void bindValues(DatabaseStatement statement, DownStateInfo info) {
    // After clearBindings, a null bookId or jsonModel is left unbound and stored as NULL; value is
    // reused for both strings.
    statement.clearBindings();
    String value = info.getBookId();
    if (value != null)
      statement.bindString(1, value); 
    value = info.getJsonModel();
    if (value != null)
      statement.bindString(2, value); 
  }
  
  @Override
  protected final void bindValues(SQLiteStatement statement, DownStateInfo info) {
    statement.clearBindings();
    String value = info.getBookId();
    if (value != null)
      statement.bindString(1, value); 
    value = info.getJsonModel();
    if (value != null)
      statement.bindString(2, value); 
  }
  
  /**
   * Without a key column, greenDAO gets null here and false from hasKey, so these entities are not
   * tracked by key.
   */
  @Override
  public Void getKey(DownStateInfo info) {
    return null;
  }
  
  @Override
  public boolean hasKey(DownStateInfo info) {
    return false;
  }
  
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
  /**
   * Each column is checked for NULL before getString, so a NULL jsonModel maps back to null; with
   * offset 2, bookId comes from column 2 and jsonModel from column 3.
   */
  @Override
  public DownStateInfo readEntity(Cursor cursor, int offset) {
    String bookId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    String jsonModel = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    return new DownStateInfo(bookId, jsonModel);
  }
  
  /**
   * Overwrites both fields of an existing entity, and sets them to null when the columns are NULL.
   */
  @Override
  public void readEntity(Cursor cursor, DownStateInfo info, int offset) {
    info.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    info.setJsonModel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
  }
  
  @Override
  public Void readKey(Cursor cursor, int offset) {
    return null;
  }
  
  /**
   * rowId is dropped because there is no key field to assign it to.
   */
  @Override
  protected final Void updateKeyAfterInsert(DownStateInfo info, long rowId) {
    return null;
  }
  
  public static class Properties {
    public static final Property BookId = new Property(0, String.class, "bookId", false, "bookId");
    
    public static final Property JsonModel = new Property(1, String.class, "jsonModel", false, "jsonModel");
  }
}
