/*
 * Saves a user's useful-vote record on a post together with its type value, and fetches it back by
 * user id and post id.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.PostUsefulRecord;
import com.android.zhuishushenqi.model.db.dbmodel.PostUsefulRecordDao;

import java.util.List;

public class PostUsefulRecordHelper extends BaseDao<PostUsefulRecord, PostUsefulRecordDao> {
    private static volatile PostUsefulRecordHelper sInstance = null;

    /**
     * Double-checked lazy singleton; volatile publishes the constructed instance to other threads.
     */
    public static PostUsefulRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (PostUsefulRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new PostUsefulRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Goes through the inherited save rather than insertOrReplace, so the base class decides what
     * happens when the key already exists.
     */
    public void create(String userId, String postId, int type) {
        PostUsefulRecord record = new PostUsefulRecord();
        record.userId = userId;
        record.postId = postId;
        record.type = type;
        save(record);
    }

    public PostUsefulRecord get(String userId, String postId) {
        // Matches on both ids and returns the first row, or null.
        List<PostUsefulRecord> records = getDao().queryBuilder().where(PostUsefulRecordDao.Properties.UserId.eq(userId), PostUsefulRecordDao.Properties.PostId.eq(postId)).list();
        if (!Utils.isEmpty(records)) {
            return records.get(0);
        }
        return null;
    }

    @Override // com.android.zhuishushenqi.base.BaseDao
    protected PostUsefulRecordDao getDao() {
        return mDbHelper.getSession().getPostUsefulRecordDao();
    }
}
