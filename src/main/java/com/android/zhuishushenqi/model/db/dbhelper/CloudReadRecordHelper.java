/*
 * Holds a reading position per book in CloudReadRecord rows: toc id and name, read title, chapter
 * index as bookOrder, word index and an update time string. create loads the first row for bookId
 * through get, overwrites every field and saves it, so a book keeps updating one row.
 * getCreatedCloudRecord fills a new record with the same mapping but leaves it unsaved for the
 * caller. deleteByBookId removes rows with raw SQL, through the instrumentation wrapper when the
 * database is a platform SQLiteDatabase.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class CloudReadRecordHelper extends BaseDao<CloudReadRecord, CloudReadRecordDao> {

    private static volatile CloudReadRecordHelper sInstance;

    public static CloudReadRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookSyncRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new CloudReadRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null or empty bookId returns without writing. For example, a book that already has a row
     * gets every field replaced, while a book without one gets a new row, with chapterIndex stored
     * as bookOrder and entityIndex as wordIndex.
     */
    public void create(String bookId, String tocId, String tocTitle, String title,
            int chapterIndex, int entityIndex, String updateTime) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        CloudReadRecord record = get(bookId);
        if (record == null) {
            record = new CloudReadRecord();
        }

        record.setBookId(bookId);
        record.setTocId(tocId);
        record.setTocName(tocTitle);
        record.setReadTitle(title);
        record.setBookOrder(chapterIndex);
        record.setWordIndex(entityIndex);
        record.setUpDateTime(updateTime);
        save(record);
    }

    public void deleteByBookId(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            // A null or empty bookId does nothing; otherwise every row with that bookId is
            // removed.
            String query = " delete from CloudReadRecords where bookId = ? ";
            Object[] args = {bookId};
            Database database = getDao().getDatabase();
            if ((Object) database instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation
                        .execSQL((SQLiteDatabase) (Object) database, query, args);
            } else {
                database.execSQL(query, args);
            }
        }
    }

    /**
     * Does no null or empty screening itself; create screens before it calls this.
     */
    public CloudReadRecord get(String bookId) {
        List<CloudReadRecord> list = getDao().queryBuilder()
                .where(CloudReadRecordDao.Properties.BookId.eq(bookId)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Uses the same field mapping as create but always on a new object and with no database
     * access; returns null for a null or empty bookId.
     */
    public CloudReadRecord getCreatedCloudRecord(String bookId, String tocId, String tocTitle,
            String title, int chapterIndex, int entityIndex, String updateTime,
            CloudReadRecord original) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        CloudReadRecord record = new CloudReadRecord();
        record.setBookId(bookId);
        record.setTocId(tocId);
        record.setTocName(tocTitle);
        record.setReadTitle(title);
        record.setBookOrder(chapterIndex);
        record.setWordIndex(entityIndex);
        record.setUpDateTime(updateTime);
        return record;
    }

    /**
     * Uses the inherited DAO when set, otherwise the session's; an exception is printed and the
     * inherited value, possibly null, is returned.
     */
    @Override
    protected CloudReadRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getCloudReadRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getDao();
    }
}
