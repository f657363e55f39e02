/*
 * Keeps the list of users an account follows, as FollowRecord rows that pair a user id with a
 * followed id. Rows are written with insert-or-replace, either one at a time or as a batch in one
 * transaction. They are removed by built DELETE statements, either for a whole user or for one
 * pair. isFollowed counts matching rows to answer a membership check, and findAll lists a user's
 * rows.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.FollowRecord;
import com.android.zhuishushenqi.model.db.dbmodel.FollowRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.model.Follower;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.util.AppUtils;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class FollowRecordHelper
  extends BaseDao<FollowRecord, FollowRecordDao> {
  /**
   * volatile lets the double-checked lock in getInstance see a fully constructed helper.
   */
  private static volatile FollowRecordHelper sInstance;

  public static FollowRecordHelper getInstance() {
    if (sInstance == null) {
      synchronized (FollowRecordHelper.class) {
        if (sInstance == null) {
          sInstance = new FollowRecordHelper();
        }
      }
    }
    return sInstance;
  }

  /**
   * 保存用户的关注列表到DB
   */
  public void save2DB(final Follower[] followers) {
    // The account's user is read once, outside the transaction, and its id is put on every row.
    // The whole array is written in one transaction, and an empty array writes nothing.
    final User user = AppHelper.getAccount()
      .getUser();
    mDbHelper.getSession()
      .runInTx(new Runnable() {
        @Override
        public void run() {
          for (Follower follower : followers) {
            FollowRecord followRecord = new FollowRecord();
            followRecord.setUserId(user.getId());
            followRecord.setFollowedId(follower.get_id());
            // A row whose key already exists is replaced instead of failing the transaction.
            getDao().insertOrReplace(followRecord);
          }
        }
      });
  }

  /**
   * 保存一条关注记录到DB
   */
  public void save2DB(String userId, String followedId) {
    // Writes one pair outside any explicit transaction, with the same replace-on-conflict rule.
    FollowRecord followRecord = new FollowRecord();
    followRecord.setUserId(userId);
    followRecord.setFollowedId(followedId);
    getDao().insertOrReplace(followRecord);
  }

  /**
   * 查看用户关注列表
   */
  public List<FollowRecord> findAll(String userId) {
    // distinct adds SQL DISTINCT, so only rows identical in every selected column collapse into
    // one.
    return getDao().queryBuilder()
      .where(
        FollowRecordDao.Properties.UserId.eq(userId))
      .distinct()
      .list();
  }

  /**
   * 清空当前用户的关注表
   */
  public void clear(String userId) {
    // A null or empty user id deletes nothing. Doubling the quotes turns a'b into the literal
    // 'a''b'.
    if (!TextUtils.isEmpty(userId)) {

      // Quotes are doubled so the value stays a single SQL literal.
      String sql =
        AppUtils.concatThree(" delete from FollowRecord where userId = '",
          userId.replace("'", "''"), "' ");
      Database db = getDao().getDatabase();
      if ((Object) db instanceof SQLiteDatabase) {
        NBSSQLiteInstrumentation
          .execSQL((SQLiteDatabase) (Object) db, sql);
      } else {
        db.execSQL(sql);
      }
    }
  }

  /**
   * Returns true when at least one row holds both ids. The count query avoids loading the rows
   * themselves.
   */
  public boolean isFollowed(String userId, String followedId) {
    long count = getDao().queryBuilder()
      .where(FollowRecordDao.Properties.UserId.eq(userId),
        FollowRecordDao.Properties.FollowedId.eq(followedId))
      .count();
    return count > 0 ? true : false;
  }

  /**
   * 取消关注
   */
  public void cancelFollow(String userId, String followedId) {
    // Both ids must be non-empty. Otherwise nothing is deleted, so the call never clears a user's
    // whole list.
    if (!TextUtils.isEmpty(userId)
      && !TextUtils.isEmpty(followedId)) {
      // Quotes are doubled so each value stays a single SQL literal.
      String sql =
        AppUtils.concatFive(" delete from FollowRecord where userId = '",
          userId.replace("'", "''"),
          "' and followedId = '",
          followedId.replace("'", "''"), "' ");
      Database db = getDao().getDatabase();
      if ((Object) db instanceof SQLiteDatabase) {
        NBSSQLiteInstrumentation
          .execSQL((SQLiteDatabase) (Object) db, sql);
      } else {
        db.execSQL(sql);
      }
    }
  }

  @Override
  protected FollowRecordDao getDao() {
    // The DAO is fetched from the session on each call.
    return mDbHelper.getSession()
      .getFollowRecordDao();
  }
}
