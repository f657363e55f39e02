/*
 * Tracks subscription state per pushId in BookSubRecord rows, with isCloseSubscribe set to 0 on
 * create and 1 by UnSubscribe. Lookups return the first matching row. UnSubscribe loads a row
 * through get, changes the flag and saves it back. getBookId turns a book id into its pushId with
 * CommonHelper.getBookCacheKey and matches only rows whose flag is 0. All access goes through
 * getDao, which takes the session DAO when the inherited one is null.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookSubRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookSubRecordDao;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;

import java.util.List;

public class BookSubRecordHelper extends BaseDao<BookSubRecord, BookSubRecordDao> {

    private static volatile BookSubRecordHelper sInstance;

    public static BookSubRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookSubRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookSubRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The argument is matched against pushId through get; a null or empty value, or no match,
     * returns false and writes nothing.
     */
    public boolean UnSubscribe(String bookId) {
        BookSubRecord record = get(bookId);
        if (record != null) {
            record.isCloseSubscribe = 1;
            save(record);
            return true;
        }
        return false;
    }

    /**
     * Always stores a new row with the flag at 0; no lookup for an existing row with this pushId
     * runs first.
     */
    public void create(String pushId) {
        BookSubRecord record = new BookSubRecord();
        record.pushId = pushId;
        record.isCloseSubscribe = 0;
        save(record);
    }

    @Override
    public void deleteAll() {
        getDao().deleteAll();
    }

    public BookSubRecord get(String pushId) {
        if (TextUtils.isEmpty(pushId)) {
            return null;
        }
        List<BookSubRecord> list = getDao().queryBuilder()
                .where(BookSubRecordDao.Properties.PushId.eq(pushId)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns rows whose isCloseSubscribe equals 1.
     */
    public List<BookSubRecord> getAllCloseSubscribles() {
        return getDao().queryBuilder().where(BookSubRecordDao.Properties.IsCloseSubscribe.eq(1))
                .list();
    }

    public List<BookSubRecord> getAllSubscribe() {
        return getDao().queryBuilder().where(BookSubRecordDao.Properties.IsCloseSubscribe.eq(0))
                .list();
    }

    /**
     * Both conditions must hold. For example, if the key from CommonHelper.getBookCacheKey matches
     * a row whose flag is 1, the result is still null.
     */
    public BookSubRecord getBookId(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        List<BookSubRecord> list = getDao().queryBuilder()
                .where(BookSubRecordDao.Properties.IsCloseSubscribe.eq(0), BookSubRecordDao.Properties.PushId.eq(CommonHelper.getBookCacheKey(bookId))).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Saves records one by one through save; a null list throws NullPointerException in the
     * for-each.
     */
    public void saveAll(List<BookSubRecord> list) {
        for (BookSubRecord record : list) {
            save(record);
        }
    }

    /**
     * Uses the inherited DAO when set, otherwise the session's; an exception is printed and the
     * inherited value, possibly null, is returned.
     */
    @Override
    protected BookSubRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getBookSubRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getDao();
    }
}
