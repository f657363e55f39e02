/*
 * Tracks which tweets each user has retweeted. It offers single and batch saves, a membership
 * test, a per-user list, and deletion of one user-tweet pair or of all a user's rows. Deletions
 * run raw SQL against the RetweenRecord table. They are routed through NBSSQLiteInstrumentation
 * when the greenDAO Database object is itself an android SQLiteDatabase.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.RetweenRecord;
import com.android.zhuishushenqi.model.db.dbmodel.RetweenRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class RetweenRecordHelper extends BaseDao<RetweenRecord, RetweenRecordDao> {
    private static volatile RetweenRecordHelper sInstance = null;

    public static RetweenRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (RetweenRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new RetweenRecordHelper();
                }
            }
        }
        return sInstance;
    }

    public void cancelRetween(String userId, String tweetId) {
        // Both ids must be non-empty; otherwise nothing is deleted.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(tweetId)) {
            String sql = " delete from RetweenRecord where userId = ? and tweetId = ? ";
            Object[] args = new Object[]{userId, tweetId};
            Database database = getDao().getDatabase();
            // The Object cast lets instanceof compile between the Database interface and the
            // SQLiteDatabase class.
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql, args);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
            }
        }
    }

    public void clear(String userId) {
        // A null or empty userId is ignored, so the statement never runs with a blank filter.
        if (!TextUtils.isEmpty(userId)) {
            String sql = " delete from RetweenRecord where userId = ? ";
            Object[] args = new Object[]{userId};
            Database database = getDao().getDatabase();
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql, args);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, args);
            }
        }
    }

    @Override // com.android.zhuishushenqi.base.BaseDao
    protected RetweenRecordDao getDao() {
        try {
            // Uses the session's DAO only when the inherited one is null. On an exception it
            // prints the error and returns the inherited value.
            if (super.getDao() == null) {
                return mDbHelper.getSession().getRetweenRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }

    public List<RetweenRecord> findAll(String userId) {
        // distinct() drops duplicate rows from the result; the order is whatever the database
        // returns.
        return getDao().queryBuilder().where(RetweenRecordDao.Properties.UserId.eq(userId)).distinct().list();
    }

    public boolean isRetweened(String userId, String tweetId) {
        // Counts matching rows instead of loading them; any count above zero means the tweet was
        // retweeted.
        if (getDao().queryBuilder().where(RetweenRecordDao.Properties.UserId.eq(userId), RetweenRecordDao.Properties.TweetId.eq(tweetId)).count() > 0) {
            return true;
        }
        return false;
    }

    public void save2DB(String userId, String tweetId) {
        RetweenRecord record = new RetweenRecord();
        record.setUserId(userId);
        record.setTweetId(tweetId);
        getDao().insertOrReplace(record);
    }

    public void save2DB(List<RetweenRecord> rtls) {
        // Writes the whole list in one transaction, replacing rows that share a key.
        getDao().insertOrReplaceInTx(rtls);
    }
}
