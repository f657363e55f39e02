/*
 * Stores DownloadItem rows keyed by package name and answers whether a package already has one,
 * with a single lazily built shared instance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadItem;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadItemDao;

public class DownloadItemHelper extends BaseDao<DownloadItem, DownloadItemDao> {

    private static volatile DownloadItemHelper sInstance;

    public static DownloadItemHelper getInstance() {
        if (sInstance == null) {
            synchronized (DownloadItemHelper.class) {
                if (sInstance == null) {
                    sInstance = new DownloadItemHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean existsInDb(String packageName) {
        // An empty or null package name returns false without a query; otherwise any count above
        // zero means present, so duplicate rows still count.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return getDao().queryBuilder().where(DownloadItemDao.Properties.PackageName
                .eq(packageName)).buildCount().count() > 0;
    }

    @Override
    protected DownloadItemDao getDao() {
        // The DAO is fetched from the current session on each call and is not cached.
        return mDbHelper.getSession().getDownloadItemDao();
    }
}
