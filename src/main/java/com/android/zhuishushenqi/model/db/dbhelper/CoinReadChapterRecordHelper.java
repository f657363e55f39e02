/*
 * Records which chapters were read, storing each chapter id with the current time. It answers
 * whether a chapter has any record, and it clears the whole table once its oldest record is older
 * than a fixed span. Callers reach one shared instance through getInstance, and every query goes
 * through getDao, which falls back to the session's DAO.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.CoinReadChapterRecord;
import com.android.zhuishushenqi.model.db.dbmodel.CoinReadChapterRecordDao;

import java.util.List;

public class CoinReadChapterRecordHelper extends
        BaseDao<CoinReadChapterRecord, CoinReadChapterRecordDao> {

    /**
     * 90 days in milliseconds: 90 × 24 × 3600 × 1000 = 7,776,000,000.
     */
    private static final long CLEAR_DURATION = 7776000000L;
    private static final String LAST_CLEAR_TIME = "last_clear_time";
    private static volatile CoinReadChapterRecordHelper sInstance;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see the instance
     * built inside it.
     */
    public static CoinReadChapterRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (CoinReadChapterRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new CoinReadChapterRecordHelper();
                }
            }
        }
        return sInstance;
    }

    public void addCoinReadChapter(String chapterId) {
        // Each call adds a row stamped with the current time; nothing here stops repeat rows for
        // one chapter.
        CoinReadChapterRecord entry = new CoinReadChapterRecord(chapterId, System.currentTimeMillis());
        save(entry);
    }

    public void deleteReadRecord() {
        // Sorted oldest first, so index 0 is the record that decides whether the table is cleared.
        List<CoinReadChapterRecord> records = getDao().queryBuilder()
                .orderAsc(CoinReadChapterRecordDao.Properties.ReadTimeSTamp).list();
        if (!Utils.isEmpty(records)) {
            CoinReadChapterRecord record = records.get(0);
            if (record != null) {
                long timeStamp = record.getReadTimeSTamp();
                long now = System.currentTimeMillis();
                // Once the oldest record passes the span, every row goes, newer ones too. Example:
                // oldest 91 days old and newest 1 day old empties the table, while an oldest of 89
                // days deletes nothing.
                if ((now - timeStamp) > CLEAR_DURATION) {
                    getDao().deleteAll();
                }
            }
        }
    }

    public boolean hasRead(String chapterId) {
        // Counts matching rows, so duplicate rows for one chapter still yield true.
        long count = getDao().queryBuilder().where(CoinReadChapterRecordDao.Properties.ChapterId
                .eq(chapterId)).count();
        return count > 0;
    }

    @Override
    protected CoinReadChapterRecordDao getDao() {
        try {
            // When the base class has no DAO, the session's DAO is used directly. If that lookup
            // throws, the exception is printed and control falls through to super.getDao().
            if (super.getDao() == null) {
                return mDbHelper.getSession().getCoinReadChapterRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }
}
