/*
 * Stores which source, source id and optional sogouMd value a book uses, as SourceRecord rows, and
 * looks them up by book and source. Both create overloads write with insertOrReplace, so saving
 * the same key again replaces the row. delete removes all of a book's rows with raw SQL. It goes
 * through NBSSQLiteInstrumentation when the database object is an android SQLiteDatabase.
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
public class SoundRecordHelper extends BaseDao<SourceRecord, SourceRecordDao> {
    /**
     * Leaves sogouMd unset; the four-argument overload stores it.
     */
    public void create(String bookId, String source, String sourceId) {
        SourceRecord record = new SourceRecord();
        record.bookId = bookId;
        record.source = source;
        record.sourceId = sourceId;
        getDao().insertOrReplace(record);
    }

    public void delete(String bookId) {
        // A null or empty bookId skips the delete entirely.
        if (!TextUtils.isEmpty(bookId)) {
            String sql = "delete from SourceRecord where bookId = ? ";
            Object[] args = new Object[]{bookId};
            Database database = getDao().getDatabase();
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql, args);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
            }
        }
    }

    public SourceRecord get(String bookId, String source) {
        // If either key is null, returns null without querying.
        if (bookId == null || source == null) {
            return null;
        }
        List<SourceRecord> list = getDao().queryBuilder().where(SourceRecordDao.Properties.BookId.eq(bookId), SourceRecordDao.Properties.Source.eq(source)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override // com.android.zhuishushenqi.base.BaseDao
    protected SourceRecordDao getDao() {
        try {
            // Uses the session DAO only when the inherited one is null. Errors are printed and the
            // inherited value is returned.
            if (super.getDao() == null) {
                return mDbHelper.getSession().getSourceRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }

    public void create(String bookId, String source, String sourceId, String sogouMd) {
        SourceRecord record = new SourceRecord();
        record.bookId = bookId;
        record.source = source;
        record.sourceId = sourceId;
        record.sogouMd = sogouMd;
        getDao().insertOrReplace(record);
    }
}
