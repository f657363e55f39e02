/*
 * Tracks, per logged-in user id, the time of the last sync so callers can decide whether to sync
 * again. save records a time on the user's first row, or on a new row when none exists. needSync
 * compares a given time with the stored one. Both take the user id from the inherited user helper
 * and return early when it is empty.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.SyncAccount;
import com.android.zhuishushenqi.model.db.dbmodel.SyncAccountDao;

import java.util.Date;
import java.util.List;

@Deprecated
public class SyncAccountHelper extends BaseDao<SyncAccount, SyncAccountDao> {

    private static volatile SyncAccountHelper sInstance;

    public static SyncAccountHelper getInstance() {
        if (sInstance == null) {
            synchronized (SyncAccountHelper.class) {
                if (sInstance == null)
                    sInstance = new SyncAccountHelper();
            }
        }
        return sInstance;
    }

    /**
     * Without a logged-in uid nothing happens. Otherwise the first row for that uid is reused, or
     * a new one is built, and its update time is set and saved.
     */
    public void save(Date updateTime) {
        String id = mUserHelper.getUserId();
        if (TextUtils.isEmpty(id))
            return;

        SyncAccount account = null;

        // Only the first row for the uid is used, so extra rows for the same user are never
        // updated.
        List<SyncAccount> list = getDao().queryBuilder().where(SyncAccountDao.Properties.Uid.eq(id)).list();
        if (!Utils.isEmpty(list)) {
            account = list.get(0);
        }
        if (account == null) {
            account = new SyncAccount();
            account.setUid(id);
            account.setUpdateTime(updateTime);
        } else {
            account.setUpdateTime(updateTime);
        }
        // This call is the inherited entity overload of save, not this method's Date overload.
        save(account);
    }

    /**
     * 是否需要同步
     */
    public boolean needSync(Date updateTime) {
        // Returns false for a null time or when no user is logged in, and true when the user has
        // no row. Otherwise it returns true only when the stored time is strictly earlier. For
        // example, a stored 1000 ms against a given 2000 ms gives true, and equal times give
        // false.
        if (updateTime == null)
            return false;
        String id = mUserHelper.getUserId();
        if (TextUtils.isEmpty(id))
            return false;

        SyncAccount account = null;

        List<SyncAccount> list = getDao().queryBuilder().where(SyncAccountDao.Properties.Uid.eq(id)).list();
        if (!Utils.isEmpty(list)) {
            account = list.get(0);
        }

        if (account == null) {
            return true;
        } else {
            return account.updateTime.getTime() < updateTime.getTime();
        }
    }

    @Override
    protected SyncAccountDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getSyncAccountDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }
}
