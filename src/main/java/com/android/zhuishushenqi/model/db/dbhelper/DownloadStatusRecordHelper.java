/*
 * Keeps download-progress records for books and updates their counters. create copies a record's
 * fields into a new object and saves it, and get reads the first record for a book id. Each update
 * method sets one or more fields on the record it is passed and writes it back with BaseDao's
 * update. Every update method returns at once for a null record. Callers share one lazily built
 * instance through getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadStatusRecord;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadStatusRecordDao;

import java.util.List;

public class DownloadStatusRecordHelper extends BaseDao<DownloadStatusRecord, DownloadStatusRecordDao>{
    /**
     * volatile lets the double-checked lock in getInstance see a fully constructed helper.
     */
    private static volatile DownloadStatusRecordHelper sInstance;
    public static DownloadStatusRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (DownloadStatusRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new DownloadStatusRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The eight listed fields are copied into a fresh record, so the caller's object is not the
     * one saved. Any field not copied keeps the new object's default value.
     */
    public void create(DownloadStatusRecord record) {
        DownloadStatusRecord itemRecord = new DownloadStatusRecord();
        itemRecord.book_id = record.getBook_id();
        itemRecord.curAllFileDownSize = record.getCurAllFileDownSize();
        itemRecord.totalDownPageCnt = record.getTotalDownPageCnt();
        itemRecord.totalChapterPage = record.getTotalChapterPage();
        itemRecord.curDownloadCnt = record.getCurDownloadCnt();
        itemRecord.curChapterIdx = record.getCurChapterIdx();
        itemRecord.curChapterCounter = record.getCurChapterCounter();
        itemRecord.currentDownloadStatus = record.getCurrentDownloadStatus();
        save(itemRecord);
    }

    public DownloadStatusRecord get(String bookId) {
        List<DownloadStatusRecord> records = getDao().queryBuilder()
                .where(DownloadStatusRecordDao.Properties.Book_id.eq(bookId)).list();
        // Returns only the first record for the book. The result is null whenever Utils.isEmpty(records)
        // holds.
        return Utils.isEmpty(records) ? null : records.get(0);
    }

    /**
     * Changes the caller's object itself and then writes it, so the caller sees the new count
     * without re-reading. A null record is ignored.
     */
    public void updateCurDownloadCnt(DownloadStatusRecord record, int curDownloadCnt) {
        if (null == record) {
            return;
        }
        record.curDownloadCnt = curDownloadCnt;
        update(record);
    }

    /**
     * Same pattern as the other setters: change the field in place, then write the whole record.
     */
    public void updateTotalDownPageCnt(DownloadStatusRecord record, int totalDownPageCnt) {
        if (null == record) {
            return;
        }
        record.totalDownPageCnt = totalDownPageCnt;
        update(record);
    }

    public void updateTotalChapterPage(DownloadStatusRecord record, int totalChapterPage) {
        if (null == record) {
            return;
        }
        record.totalChapterPage = totalChapterPage;
        update(record);
    }

    public void updateCurAllFileDownSize(DownloadStatusRecord record, long curAllFileDownSize) {
        if (null == record) {
            return;
        }
        record.curAllFileDownSize = curAllFileDownSize;
        update(record);
    }

    /**
     * The status is stored as an int code taken unchanged from the caller.
     */
    public void updateCurrentStatus(DownloadStatusRecord record, int currentDownloadStatus) {
        if (null == record) {
            return;
        }
        record.currentDownloadStatus = currentDownloadStatus;
        update(record);
    }

    /**
     * Sets the five page and chapter counters together and writes them in one update instead of
     * five. curAllFileDownSize and currentDownloadStatus keep whatever values the object already
     * holds.
     */
    public void updateDownloadStatus(DownloadStatusRecord record, int totalDownPageCnt, int totalChapterPage, int curDownloadCnt, int curChapterIdx, int curChapterCounter) {
        if (null == record) {
            return;
        }
        record.totalDownPageCnt = totalDownPageCnt;
        record.totalChapterPage = totalChapterPage;
        record.curDownloadCnt = curDownloadCnt;
        record.curChapterIdx = curChapterIdx;
        record.curChapterCounter = curChapterCounter;
        update(record);
    }

    /**
     * Writes the two page totals and the byte size in one update. The size is a long, so totals
     * above 2147483647 bytes fit.
     */
    public void updatePictureDownloadSize(DownloadStatusRecord record, int totalDownPageCnt, int totalChapterPage, long curAllFileDownSize) {
        if (null == record) {
            return;
        }
        record.totalDownPageCnt = totalDownPageCnt;
        record.totalChapterPage = totalChapterPage;
        record.curAllFileDownSize = curAllFileDownSize;
        update(record);
    }

    @Override
    protected DownloadStatusRecordDao getDao() {
        // The DAO is fetched from the session on each call.
        return mDbHelper.getSession().getDownloadStatusRecordDao();
    }

}
