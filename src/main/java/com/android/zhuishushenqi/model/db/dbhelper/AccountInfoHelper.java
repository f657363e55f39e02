/*
 * Looks up per-token account records through the greenDAO session that BaseDao reaches via
 * mDbHelper, with one lazily created shared instance. getByToken is the single query, and
 * getOrCreate and getPreUnimpCount both build on it. When no row matches, getOrCreate falls back
 * to a fresh object and getPreUnimpCount to zero.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.AccountInfo;
import com.android.zhuishushenqi.model.db.dbmodel.AccountInfoDao;

import java.util.List;

public class AccountInfoHelper extends BaseDao<AccountInfo, AccountInfoDao> {

    private static volatile AccountInfoHelper sInstance;

    /**
     * Double-checked locking on the class: the volatile field lets later callers skip the lock
     * once it is set, and the second null check stops two racing threads from both constructing a
     * helper.
     */
    public static AccountInfoHelper getInstance() {
        if (null == sInstance) {
            synchronized (AccountInfoHelper.class) {
                if (null == sInstance) {
                    sInstance = new AccountInfoHelper();
                }
            }
        }
        return sInstance;
    }

    public AccountInfo getByToken(String token) {
        List<AccountInfo> list = this.getDao().queryBuilder()
                .where(AccountInfoDao.Properties.Token.eq(token)).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * When no row exists, the new AccountInfo carries only the token and is not written to the
     * database here, so the caller must persist it.
     */
    public AccountInfo getOrCreate(String token) {
        AccountInfo info = getByToken(token);
        if (info == null) {
            info = new AccountInfo();
            info.setToken(token);
        }
        return info;
    }

    public int getPreUnimpCount(String token) {
        AccountInfo info = getByToken(token);
        if (info != null) {
            return info.getPrevUnimpNotif();
        } else {
            return 0;
        }
    }


    @Override
    protected AccountInfoDao getDao() {
        return mDbHelper.getSession().getAccountInfoDao();
    }
}
