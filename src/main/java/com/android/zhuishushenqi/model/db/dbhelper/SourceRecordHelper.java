/*
 * Stores and finds per-book source records, keyed by book id and source, through a greenDAO DAO.
 * Writes go through the inherited save and lookups use a query builder. Deletion runs raw SQL
 * against the SourceRecord table. Every path gets its DAO from the getDao override at the bottom,
 * which falls back to the database session when the parent holds none.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.SourceRecord;
import com.android.zhuishushenqi.model.db.dbmodel.SourceRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class SourceRecordHelper extends BaseDao<SourceRecord, SourceRecordDao> {

    private static volatile SourceRecordHelper sInstance;

    /**
     * Double-checked locking on the volatile field lazily builds one shared instance. The second
     * null test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static SourceRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (SourceRecordHelper.class) {
                if (sInstance == null)
                    sInstance = new SourceRecordHelper();
            }
        }
        return sInstance;
    }

    public void create(String bookId, String source, String sourceIds) {
        SourceRecord record = new SourceRecord();
        record.setBookId(bookId);
        record.setSource(source);
        record.setSourceId(sourceIds);
        save(record);
    }

    /**
     * Same as the three-argument form, but the entity also carries matchType before it is saved.
     */
    public void create(String bookId, String source, String sourceIds, String matchType) {
        SourceRecord record = new SourceRecord();
        record.setBookId(bookId);
        record.setSource(source);
        record.setSourceId(sourceIds);
        record.setSogouMd(matchType);
        save(record);
    }

    public void delete(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            // quotes are doubled so the id stays inside the SQL string literal
            String sql = " delete from SourceRecord where bookId = '" + bookId.replace("'", "''") + "' ";
            // If the database object is an SQLiteDatabase, the statement goes through the
            // instrumentation wrapper's execSQL. Otherwise it runs directly. The same SQL runs in
            // both cases.
            Database database = getDao().getDatabase();
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            }
        }
    }

    /**
     * A null in either argument returns null without querying. When several rows match both
     * columns, only the first in query order is returned.
     */
    public SourceRecord get(String bookId, String source) {
        if (bookId == null || source == null)
            return null;
        List<SourceRecord> list = getDao().queryBuilder().where(SourceRecordDao.Properties.BookId.eq(bookId), SourceRecordDao.Properties.Source.eq(source)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * When the parent has no DAO, one is taken from the helper's session. An exception there is
     * printed, and the parent's value is returned instead.
     */
    @Override
    protected SourceRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getSourceRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }
}
