/*
 * Keeps reading positions per table of contents, as a chapter index and a character index tied to
 * a book id and toc id. It supports create, lookup by toc id and bulk deletion by book. Deletion
 * runs raw SQL through NBSSQLiteInstrumentation when the greenDAO Database object is itself an
 * android SQLiteDatabase, and calls it directly otherwise. The class is marked deprecated.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.MixTocRecord;
import com.android.zhuishushenqi.model.db.dbmodel.MixTocRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
@Deprecated
public class MixTocRecordHelper extends BaseDao<MixTocRecord, MixTocRecordDao> {
    private static volatile MixTocRecordHelper sInstance = null;

    public static MixTocRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (MixTocRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new MixTocRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Persists the record through the inherited save and returns the same object, so the caller
     * gets back what was stored.
     */
    public MixTocRecord create(String bookId, String tocId, int chapterIndex, int charIndex) {
        MixTocRecord record = new MixTocRecord();
        record.setBookId(bookId);
        record.setTocId(tocId);
        record.setChapterIndex(chapterIndex);
        record.setCharIndex(charIndex);
        save(record);
        return record;
    }

    public void deleteByBookId(String bookId) {
        // A null or empty bookId deletes nothing instead of running the statement.
        if (!TextUtils.isEmpty(bookId)) {
            String sql = " delete from MixTocRecords where bookId = ? ";
            Object[] args = new Object[]{bookId};
            Database database = getDao().getDatabase();
            // The cast to Object lets this instanceof compile between the greenDAO Database
            // interface and the final SQLiteDatabase class.
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql, args);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
            }
        }
    }

    public MixTocRecord get(String tocId) {
        // A null tocId returns null before any query is built.
        if (tocId == null) {
            return null;
        }
        List<MixTocRecord> list = getDao().queryBuilder().where(MixTocRecordDao.Properties.TocId.eq(tocId)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override // com.android.zhuishushenqi.base.BaseDao
    protected MixTocRecordDao getDao() {
        try {
            // Takes a DAO from the session only when the inherited one is null. If that lookup
            // throws, the error is printed and the inherited value is returned.
            if (super.getDao() == null) {
                return mDbHelper.getSession().getMixTocRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }
}
