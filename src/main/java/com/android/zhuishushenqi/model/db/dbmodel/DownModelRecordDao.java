/*
 * Maps DownModelRecord entities to a three-column SQLite table through greenDAO. createTable and
 * dropTable issue the DDL, bindValues writes an entity into an insert or update statement, and
 * readEntity rebuilds one from a cursor row. The column order font_type_name, start_pos,
 * compelete_size is shared by the CREATE TABLE text, the 1-based bind indices, the 0-based cursor
 * offsets and the Properties ordinals, so all four must change together. The table has no primary
 * key, so the key hooks return null or false.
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
public class DownModelRecordDao extends AbstractDao<DownModelRecord, Void> {
  public static final String TABLENAME = "DownModelRecord";
  
  public DownModelRecordDao(DaoConfig config) {
    super(config);
  }
  
  public DownModelRecordDao(DaoConfig config, DaoSession session) {
    super(config, session);
  }
  
  /**
   * ifNotExists only decides whether the IF NOT EXISTS clause is included; a SQLiteDatabase
   * instance is sent through the instrumentation helper, and any other Database runs the statement
   * itself.
   */
  public static void createTable(Database database, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"DownModelRecord\" (\"font_type_name\" TEXT,\"start_pos\" INTEGER NOT NULL ,\"compelete_size\" INTEGER NOT NULL );");
    // Database does not extend SQLiteDatabase, so the check goes through Object
    if (!((Object) database instanceof SQLiteDatabase)) {
      database.execSQL(sql);
      return;
    } 
    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
  }
  
  public static void dropTable(Database database, boolean ifExists) {
    String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"DownModelRecord\"");
    if (!((Object) database instanceof SQLiteDatabase)) {
      database.execSQL(sql);
      return;
    } 
    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
  }
  
  @Override
  protected final void bindValues(DatabaseStatement statement, DownModelRecord record) {
    // Clearing first resets every parameter to NULL, so a null font name that is skipped is stored
    // as NULL, not as the previous row's value on a reused statement.
    statement.clearBindings();
    String fontTypeName = record.getFont_type_name();
    if (fontTypeName != null)
      statement.bindString(1, fontTypeName); 
    // Bind index is the ordinal plus one: start_pos has ordinal 1 and binds at index 2.
    statement.bindLong(2, record.getStart_pos());
    statement.bindLong(3, record.getCompelete_size());
  }
  
  /**
   * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
   * must stay identical.
   */
  @Override
  protected final void bindValues(SQLiteStatement statement, DownModelRecord record) {
    statement.clearBindings();
    String fontTypeName = record.getFont_type_name();
    if (fontTypeName != null)
      statement.bindString(1, fontTypeName); 
    statement.bindLong(2, record.getStart_pos());
    statement.bindLong(3, record.getCompelete_size());
  }
  
  /**
   * No key column exists, so no key is returned and hasKey reports false for every record.
   */
  @Override
  public Void getKey(DownModelRecord record) {
    return null;
  }
  
  @Override
  public boolean hasKey(DownModelRecord record) {
    return false;
  }
  
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
  /**
   * offset is the cursor index of this entity's first column: with offset 3, font_type_name is
   * read from column 3, start_pos from 4 and compelete_size from 5. A NULL name comes back as
   * null, while the NOT NULL integers are read without a check.
   */
  @Override
  public DownModelRecord readEntity(Cursor cursor, int offset) {
    boolean isNull = cursor.isNull(offset + 0);
    String fontTypeName = null;
    if (!isNull)
      fontTypeName = cursor.getString(offset + 0); 
    return new DownModelRecord(fontTypeName, cursor.getInt(offset + 1), cursor.getInt(offset + 2));
  }
  
  @Override
  public void readEntity(Cursor cursor, DownModelRecord record, int offset) {
    boolean isNull = cursor.isNull(offset + 0);
    String fontTypeName = null;
    if (!isNull)
      fontTypeName = cursor.getString(offset + 0); 
    record.setFont_type_name(fontTypeName);
    record.setStart_pos(cursor.getInt(offset + 1));
    record.setCompelete_size(cursor.getInt(offset + 2));
  }
  
  @Override
  public Void readKey(Cursor cursor, int offset) {
    return null;
  }
  
  /**
   * The insert row id is discarded because the entity has no key field to receive it.
   */
  @Override
  protected final Void updateKeyAfterInsert(DownModelRecord record, long rowId) {
    return null;
  }
  
  /**
   * Ordinals match the positions used in bindValues and readEntity; property and column names are
   * identical here.
   */
  public static class Properties {
    public static final Property Compelete_size = new Property(2, int.class, "compelete_size", false, "compelete_size");
    
    public static final Property Font_type_name;
    
    public static final Property Start_pos = new Property(1, int.class, "start_pos", false, "start_pos");
    
    static {
      Font_type_name = new Property(0, String.class, "font_type_name", false, "font_type_name");
    }
  }
}
