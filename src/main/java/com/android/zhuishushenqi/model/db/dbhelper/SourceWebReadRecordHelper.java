/*
 * Keeps a web reading position per book and read mode, stored either as a chapter index or as a
 * link in the cmd field. Both create overloads write with insertOrReplace. get reads back the
 * first row that matches the book id and the mode, using the DAO from the getDao override.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.SourceWebReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.SourceWebReadRecordDao;

import java.util.List;

public class SourceWebReadRecordHelper extends BaseDao<SourceWebReadRecord, SourceWebReadRecordDao> {

    private static volatile SourceWebReadRecordHelper sInstance;

    public static SourceWebReadRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (SourceWebReadRecordHelper.class) {
                if (sInstance == null)
                    sInstance = new SourceWebReadRecordHelper();
            }
        }
        return sInstance;
    }

    public void create(String bookId, int readMode, int chapterIndex) {
        SourceWebReadRecord record = new SourceWebReadRecord();
        record.setBookId(bookId);
        record.setReadMode(readMode);
        record.setChapterIndex(chapterIndex);
        // insertOrReplace lets a write that clashes with an existing row on a unique key overwrite
        // it instead of failing.
        getDao().insertOrReplace(record);
    }

    /**
     * Sets cmd instead of the chapter index, so a record built here carries only the link.
     */
    public void create(String bookId, int readMode, String link) {
        SourceWebReadRecord record = new SourceWebReadRecord();
        record.setBookId(bookId);
        record.setReadMode(readMode);
        record.setCmd(link);
        getDao().insertOrReplace(record);
    }

    /**
     * A null bookId returns null. readMode is an int and is always part of the filter.
     */
    public SourceWebReadRecord get(String bookId, int readMode) {
        if (bookId == null)
            return null;
        List<SourceWebReadRecord> list = getDao().queryBuilder()
                .where(SourceWebReadRecordDao.Properties.BookId.eq(bookId),
                        SourceWebReadRecordDao.Properties.ReadMode.eq(readMode))
                .list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Takes the session's DAO when the parent has none. An exception is printed and the parent's
     * value is returned.
     */
    @Override
    protected SourceWebReadRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getSourceWebReadRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }
}
