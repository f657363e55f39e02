/*
 * Records that an account agreed with a post and finds that record again by both ids. Each call
 * gets the DAO from the session again.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.PostAgreeRecord;
import com.android.zhuishushenqi.model.db.dbmodel.PostAgreeRecordDao;

import java.util.List;

public class PostAgreeRecordHelper extends BaseDao<PostAgreeRecord, PostAgreeRecordDao> {
    private static volatile PostAgreeRecordHelper sInstance = null;

    /**
     * Double-checked lazy singleton; volatile makes the constructed instance visible across
     * threads.
     */
    public static PostAgreeRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (PostAgreeRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new PostAgreeRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Uses insertOrReplace, so agreeing twice with the same key overwrites the row instead of
     * failing.
     */
    public void add(String account_id, String post_id) {
        PostAgreeRecord record = new PostAgreeRecord();
        record.account_id = account_id;
        record.post_id = post_id;
        getDao().insertOrReplace(record);
    }

    public PostAgreeRecord get(String accountId, String postId) {
        // Both the account id and the post id must match. The first hit is returned, or null when
        // there is none.
        List<PostAgreeRecord> records = getDao().queryBuilder().where(PostAgreeRecordDao.Properties.Account_id.eq(accountId), PostAgreeRecordDao.Properties.Post_id.eq(postId)).list();
        if (!Utils.isEmpty(records)) {
            return records.get(0);
        }
        return null;
    }

    @Override // com.android.zhuishushenqi.base.BaseDao
    protected PostAgreeRecordDao getDao() {
        return mDbHelper.getSession().getPostAgreeRecordDao();
    }
}
