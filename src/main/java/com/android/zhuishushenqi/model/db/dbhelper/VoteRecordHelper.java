/*
 * Records which vote item an account chose in a post, and reads those choices back. create writes
 * with insertOrReplace. getVoteRecords returns every row for an account and post pair, so one post
 * can yield several choices.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.VoteRecord;
import com.android.zhuishushenqi.model.db.dbmodel.VoteRecordDao;

import java.util.List;

public class VoteRecordHelper extends BaseDao<VoteRecord, VoteRecordDao> {

    private static volatile VoteRecordHelper sInstance;

    public static VoteRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (VoteRecordHelper.class) {
                if (sInstance == null)
                    sInstance = new VoteRecordHelper();
            }
        }
        return sInstance;
    }

    public void create(String account_id,String post_id,
                       int vote_item_index) {
        VoteRecord record = new VoteRecord();
        record.setAccount_id(account_id);
        record.setPost_id(post_id);
        record.setVote_item_index(vote_item_index);
        getDao().insertOrReplace(record);
    }

    /**
     * Returns a list instead of a single record, and an empty list when nothing matches.
     */
    public List<VoteRecord> getVoteRecords(String accountId, String postId) {
        return getDao().queryBuilder()
                .where(VoteRecordDao.Properties.Account_id.eq(accountId),
                        VoteRecordDao.Properties.Post_id.eq(postId))
                .list();
    }

    /**
     * Takes the session's DAO when the parent has none. An exception is printed and the parent's
     * value is returned.
     */
    @Override
    protected VoteRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getVoteRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }
}
