/*
 * Manages the reading-history table, one row per book id, holding the last chapter, word position,
 * date, chapter title and time. add writes a full row. update changes only the position fields of
 * an existing row, or inserts a partial row when none exists. query lists all rows with the newest
 * date first. Lookups take the first row matching the book id, and every call gets the DAO from
 * the session again.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.ReadHistoryInfo;
import com.android.zhuishushenqi.model.db.dbmodel.ReadHistoryInfoDao;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryInfoHelper extends BaseDao<ReadHistoryInfo, ReadHistoryInfoDao> {
    private static volatile ReadHistoryInfoHelper sInstance = null;

    public static ReadHistoryInfoHelper getInstance() {
        if (sInstance == null) {
            synchronized (ReadHistoryInfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new ReadHistoryInfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor takes the cover before the name and the source id last. insertOrReplace
     * overwrites an existing entry for the same key.
     */
    public void add(String bookId, String sourceId, String bookName, String author, String lastDate, String lastChapterTitle, int lastChapter, int lastWordNum, String cover, int timestamp) {
        ReadHistoryInfo info = new ReadHistoryInfo(bookId, cover, bookName, author, lastChapter, lastChapterTitle, lastWordNum, lastDate, timestamp, sourceId);
        getDao().insertOrReplace(info);
    }

    public void closeDataBase() {
        // Closes the database behind the session, the same one the other methods here reach
        // through getDao.
        mDbHelper.getSession().getDatabase().close();
    }

    public void delete(String bookId) {
        // Treats bookId as the primary key and deletes that row inside a transaction.
        getDao().deleteByKeyInTx(bookId);
    }

    @Override // com.android.zhuishushenqi.base.BaseDao
    public void deleteAll() {
        // Removes every ReadHistoryInfo row through the session rather than through the DAO.
        mDbHelper.getSession().deleteAll(ReadHistoryInfo.class);
    }

    public boolean findBookByID(String bookID) {
        // A row counts only if its name is not null. A row created by update, which never sets a
        // name, is therefore not found here while its name stays null.
        List<ReadHistoryInfo> list = getDao().queryBuilder().where(ReadHistoryInfoDao.Properties.Book_Id.eq(bookID), ReadHistoryInfoDao.Properties.Book_Name.isNotNull()).list();
        if (Utils.isEmpty(list)) {
            return false;
        }
        if (list.get(0) != null) {
            return true;
        }
        return false;
    }

    public ReadHistoryInfo findReadHistory(String bookID) {
        List<ReadHistoryInfo> list = getDao().queryBuilder().where(ReadHistoryInfoDao.Properties.Book_Id.eq(bookID)).list();
        if (!Utils.isEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override // com.android.zhuishushenqi.base.BaseDao
    protected ReadHistoryInfoDao getDao() {
        return mDbHelper.getSession().getReadHistoryInfoDao();
    }

    public ArrayList<ReadHistoryInfo> query() {
        // Sorted by Last_Date in descending order. The cast assumes the query's result list is an
        // ArrayList.
        return (ArrayList) getDao().queryBuilder().orderDesc(ReadHistoryInfoDao.Properties.Last_Date).list();
    }

    public void update(String bookId, String sourceId, int lastChapter, int lastWordNum, String lastDate, String lastChapterTitle, int timestamp) {
        ReadHistoryInfo info;
        List<ReadHistoryInfo> list = getDao().queryBuilder().where(ReadHistoryInfoDao.Properties.Book_Id.eq(bookId)).list();
        if (!Utils.isEmpty(list)) {
            info = list.get(0);
        } else {
            info = null;
        }
        // An existing row keeps its name, author and cover; only the source and position fields
        // are replaced and written back with update.
        if (info != null) {
            info.setSource_Id(sourceId);
            info.setLast_Chapter(lastChapter);
            info.setLast_WordNum(lastWordNum);
            info.setLast_Date(lastDate);
            info.setLast_ChapterTitle(lastChapterTitle);
            info.setLast_Time(timestamp);
            getDao().update(info);
            return;
        }
        // With no row yet, a new one is inserted holding only these fields, so name, author and
        // cover are left unset.
        ReadHistoryInfo newInfo = new ReadHistoryInfo();
        newInfo.setBook_Id(bookId);
        newInfo.setSource_Id(sourceId);
        newInfo.setLast_Chapter(lastChapter);
        newInfo.setLast_WordNum(lastWordNum);
        newInfo.setLast_Date(lastDate);
        newInfo.setLast_ChapterTitle(lastChapterTitle);
        newInfo.setLast_Time(timestamp);
        getDao().insertOrReplace(newInfo);
    }
}
