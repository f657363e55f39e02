/*
 * Maps DownloadChapterInfo entities to a fourteen-column keyless SQLite table through greenDAO.
 * createTable and dropTable issue the DDL. The two bindValues overloads write an entity into a
 * statement using 1-based indices, and the two readEntity methods read the same columns back at
 * 0-based positions from a cursor offset. Column order is the contract: the CREATE TABLE text,
 * bind index n, cursor offset n-1 and Properties ordinal n-1 all name the same field, so
 * reordering one means reordering all. Booleans are stored as INTEGER 1 or 0, and isSelected is
 * the only nullable non-text column.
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
public class DownloadChapterInfoDao extends AbstractDao<DownloadChapterInfo, Void> {
  public static final String TABLENAME = "DownloadChapterInfo";
  
  public DownloadChapterInfoDao(DaoConfig config) {
    super(config);
  }
  
  public DownloadChapterInfoDao(DaoConfig config, DaoSession session) {
    super(config, session);
  }
  
  /**
   * Every numeric and boolean column except isSelected is NOT NULL, so those columns are always
   * bound; the Java index field is stored in a column named indx.
   */
  public static void createTable(Database database, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    String sql = AppUtils.concatThree("CREATE TABLE ", constraint, "\"DownloadChapterInfo\" (\"totalpage\" INTEGER NOT NULL ,\"partsize\" INTEGER NOT NULL ,\"title\" TEXT,\"link\" TEXT,\"unreadble\" INTEGER NOT NULL ,\"currency\" INTEGER NOT NULL ,\"isVip\" INTEGER NOT NULL ,\"chapterId\" TEXT,\"downloadedImageNums\" INTEGER NOT NULL ,\"chapterDnldStatus\" TEXT,\"tocId\" TEXT,\"downingChapterId\" TEXT,\"indx\" INTEGER NOT NULL ,\"isSelected\" INTEGER);");
    // Database does not extend SQLiteDatabase, so the check goes through Object
    if (!((Object) database instanceof SQLiteDatabase)) {
      database.execSQL(sql);
      return;
    } 
    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
  }
  
  public static void dropTable(Database database, boolean ifExists) {
    String sql = AppUtils.appendTwoStrings(AppUtils.newBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"DownloadChapterInfo\"");
    if (!((Object) database instanceof SQLiteDatabase)) {
      database.execSQL(sql);
      return;
    } 
    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
  }
  
  @Override
  protected final void bindValues(DatabaseStatement statement, DownloadChapterInfo info) {
    // clearBindings runs first so that any parameter left unbound is NULL, which is how null
    // strings and a null isSelected reach the table.
    statement.clearBindings();
    statement.bindLong(1, info.getTotalpage());
    statement.bindLong(2, info.getPartsize());
    String value = info.getTitle();
    if (value != null)
      statement.bindString(3, value); 
    value = info.getLink();
    if (value != null)
      statement.bindString(4, value); 
    // flag starts at 1 and is only used for isSelected further down; unreadble and isVip are
    // turned into 1 or 0 inline.
    boolean unreadble = info.getUnreadble();
    long flag = 1L;
    statement.bindLong(5, unreadble ? 1L : 0L);
    statement.bindLong(6, info.getCurrency());
    statement.bindLong(7, info.isVip() ? 1L : 0L);
    value = info.getChapterId();
    if (value != null)
      statement.bindString(8, value); 
    statement.bindLong(9, info.getDownloadedImageNums());
    value = info.getChapterDnldStatus();
    if (value != null)
      statement.bindString(10, value); 
    value = info.getTocId();
    if (value != null)
      statement.bindString(11, value); 
    value = info.getDowningChapterId();
    if (value != null)
      statement.bindString(12, value); 
    // Parameter 13 takes getIndex, which lands in the indx column.
    statement.bindLong(13, info.getIndex());
    // isSelected has three states: true binds 1, false binds 0 because flag is lowered from its
    // initial 1, and null leaves parameter 14 unbound so the column stays NULL.
    Boolean isSelected = info.getIsSelected();
    if (isSelected != null) {
      if (!isSelected.booleanValue())
        flag = 0L; 
      statement.bindLong(14, flag);
    } 
  }
  
  /**
   * Mirrors the DatabaseStatement overload for an Android SQLiteStatement; any change to one must
   * be made to the other as well.
   */
  @Override
  protected final void bindValues(SQLiteStatement statement, DownloadChapterInfo info) {
    statement.clearBindings();
    statement.bindLong(1, info.getTotalpage());
    statement.bindLong(2, info.getPartsize());
    String value = info.getTitle();
    if (value != null)
      statement.bindString(3, value); 
    value = info.getLink();
    if (value != null)
      statement.bindString(4, value); 
    boolean unreadble = info.getUnreadble();
    long flag = 1L;
    statement.bindLong(5, unreadble ? 1L : 0L);
    statement.bindLong(6, info.getCurrency());
    statement.bindLong(7, info.isVip() ? 1L : 0L);
    value = info.getChapterId();
    if (value != null)
      statement.bindString(8, value); 
    statement.bindLong(9, info.getDownloadedImageNums());
    value = info.getChapterDnldStatus();
    if (value != null)
      statement.bindString(10, value); 
    value = info.getTocId();
    if (value != null)
      statement.bindString(11, value); 
    value = info.getDowningChapterId();
    if (value != null)
      statement.bindString(12, value); 
    statement.bindLong(13, info.getIndex());
    Boolean isSelected = info.getIsSelected();
    if (isSelected != null) {
      if (!isSelected.booleanValue())
        flag = 0L; 
      statement.bindLong(14, flag);
    } 
  }
  
  /**
   * The table has no key, so every entity reports a null key here and false from hasKey.
   */
  @Override
  public Void getKey(DownloadChapterInfo info) {
    return null;
  }
  
  @Override
  public boolean hasKey(DownloadChapterInfo info) {
    return false;
  }
  
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
  /**
   * Reads columns in DDL order starting at offset; with offset 0, title is column 2 and isSelected
   * is column 13. Booleans come from getShort, so any nonzero stored value reads as true, for
   * example 2 gives true.
   */
  @Override
  public DownloadChapterInfo readEntity(Cursor cursor, int offset) {
    int totalpage = cursor.getInt(offset + 0);
    int partsize = cursor.getInt(offset + 1);
    String title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    String link = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    boolean unreadble = cursor.getShort(offset + 4) != 0;
    int currency = cursor.getInt(offset + 5);
    boolean isVip = cursor.getShort(offset + 6) != 0;
    String chapterId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    int downloadedImageNums = cursor.getInt(offset + 8);
    String chapterDnldStatus = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    String tocId = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    String downingChapterId = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    int index = cursor.getInt(offset + 12);
    // A NULL isSelected yields null rather than false, which keeps the three states that
    // bindValues writes.
    Boolean isSelected = cursor.isNull(offset + 13) ? null : Boolean.valueOf(cursor.getShort(offset + 13) != 0);
    return new DownloadChapterInfo(totalpage, partsize, title, link, unreadble, currency, isVip, chapterId, downloadedImageNums, chapterDnldStatus, tocId, downingChapterId, index, isSelected);
  }
  
  /**
   * Refills an existing instance column by column, reusing value and flag across fields; each
   * string setter receives null when its column is NULL and overwrites any earlier value.
   */
  @Override
  public void readEntity(Cursor cursor, DownloadChapterInfo info, int offset) {
    boolean flag;
    String value;
    info.setTotalpage(cursor.getInt(offset + 0));
    info.setPartsize(cursor.getInt(offset + 1));
    boolean isNull = cursor.isNull(offset + 2);
    // noSelection is never reassigned, so a NULL isSelected column always sets the field to null.
    Boolean noSelection = null;
    if (isNull) {
      value = null;
    } else {
      value = cursor.getString(offset + 2);
    } 
    info.setTitle(value);
    if (cursor.isNull(offset + 3)) {
      value = null;
    } else {
      value = cursor.getString(offset + 3);
    } 
    info.setLink(value);
    if (cursor.getShort(offset + 4) != 0) {
      flag = true;
    } else {
      flag = false;
    } 
    info.setUnreadble(flag);
    info.setCurrency(cursor.getInt(offset + 5));
    if (cursor.getShort(offset + 6) != 0) {
      flag = true;
    } else {
      flag = false;
    } 
    info.setVip(flag);
    if (cursor.isNull(offset + 7)) {
      value = null;
    } else {
      value = cursor.getString(offset + 7);
    } 
    info.setChapterId(value);
    info.setDownloadedImageNums(cursor.getInt(offset + 8));
    if (cursor.isNull(offset + 9)) {
      value = null;
    } else {
      value = cursor.getString(offset + 9);
    } 
    info.setChapterDnldStatus(value);
    if (cursor.isNull(offset + 10)) {
      value = null;
    } else {
      value = cursor.getString(offset + 10);
    } 
    info.setTocId(value);
    if (cursor.isNull(offset + 11)) {
      value = null;
    } else {
      value = cursor.getString(offset + 11);
    } 
    info.setDowningChapterId(value);
    // Column 12, which is indx, goes to setIndex.
    info.setIndex(cursor.getInt(offset + 12));
    Boolean isSelected;
    if (cursor.isNull(offset + 13)) {
      isSelected = noSelection;
    } else {
      isSelected = Boolean.valueOf(cursor.getShort(offset + 13) != 0);
    } 
    info.setSelected(isSelected);
  }
  
  /**
   * No key is read from the cursor.
   */
  @Override
  public Void readKey(Cursor cursor, int offset) {
    return null;
  }
  
  /**
   * The insert row id is discarded since there is no key property to set.
   */
  @Override
  protected final Void updateKeyAfterInsert(DownloadChapterInfo info, long rowId) {
    return null;
  }
  
  /**
   * Each ordinal is the property's cursor offset and its bind index minus one, and declaration
   * order here does not follow ordinal order; Index is the only property whose column name, indx,
   * differs from its property name.
   */
  public static class Properties {
    public static final Property Currency = new Property(5, int.class, "currency", false, "currency");
    
    public static final Property ChapterDnldStatus = new Property(9, String.class, "chapterDnldStatus", false, "chapterDnldStatus");
    
    public static final Property ChapterId = new Property(7, String.class, "chapterId", false, "chapterId");
    
    public static final Property DowningChapterId = new Property(11, String.class, "downingChapterId", false, "downingChapterId");
    
    public static final Property DownloadedImageNums = new Property(8, int.class, "downloadedImageNums", false, "downloadedImageNums");
    
    public static final Property Index = new Property(12, int.class, "index", false, "indx");
    
    public static final Property IsSelected = new Property(13, Boolean.class, "isSelected", false, "isSelected");
    
    public static final Property IsVip = new Property(6, boolean.class, "isVip", false, "isVip");
    
    public static final Property Link;
    
    public static final Property Partsize = new Property(1, int.class, "partsize", false, "partsize");
    
    public static final Property Title;
    
    public static final Property TocId;
    
    public static final Property Totalpage;
    
    public static final Property Unreadble = new Property(4, boolean.class, "unreadble", false, "unreadble");
    
    static {
      Link = new Property(3, String.class, "link", false, "link");
      TocId = new Property(10, String.class, "tocId", false, "tocId");
      Totalpage = new Property(0, int.class, "totalpage", false, "totalpage");
      Title = new Property(2, String.class, "title", false, "title");
    }
  }
}
