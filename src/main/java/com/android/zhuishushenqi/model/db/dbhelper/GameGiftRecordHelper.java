/*
 * Stores the gift codes a user has received for a gift, as GameGiftRecord rows, and looks them up
 * by user id and gift id. Callers reach one lazily built instance through getInstance, and it
 * works through the session's DAO.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.GameGiftRecord;
import com.android.zhuishushenqi.model.db.dbmodel.GameGiftRecordDao;

import java.util.List;

public class GameGiftRecordHelper extends BaseDao<GameGiftRecord, GameGiftRecordDao> {
    private static volatile GameGiftRecordHelper sInstance;

    public static GameGiftRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (GameGiftRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new GameGiftRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * insertOrReplace means a record whose key already exists replaces the stored one instead of
     * failing.
     */
    public void create(String userId, String giftId, String giftCode) {
        GameGiftRecord itemRecord = new GameGiftRecord();
        itemRecord.userId = userId;
        itemRecord.giftId = giftId;
        itemRecord.giftCode = giftCode;
        getDao().insertOrReplace(itemRecord);
    }

    /**
     * Returns every row matching both ids, or an empty list when the user has none for that gift.
     */
    public List<GameGiftRecord> getRecords(String userId,String giftId) {
        return getDao().queryBuilder()
                .where(GameGiftRecordDao.Properties.UserId.eq(userId), GameGiftRecordDao.Properties.GiftId.eq(giftId)).list();
    }

    @Override
    protected GameGiftRecordDao getDao() {
        // The DAO is fetched from the session on each call.
        return mDbHelper.getSession().getGameGiftRecordDao();
    }

}
