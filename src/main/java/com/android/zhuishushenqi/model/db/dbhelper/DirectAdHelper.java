/*
 * Gives access to stored DirectAdShowBean rows through the inherited BaseDao operations, with one
 * shared instance created lazily by getInstance.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.DirectAdShowBean;
import com.android.zhuishushenqi.model.db.dbmodel.DirectAdShowBeanDao;

public class DirectAdHelper extends BaseDao<DirectAdShowBean, DirectAdShowBeanDao> {

    private static volatile DirectAdHelper sInstance;

    public static DirectAdHelper getInstance() {
        if (sInstance == null) {
            synchronized (DirectAdHelper.class) {
                if (sInstance == null) {
                    sInstance = new DirectAdHelper();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected DirectAdShowBeanDao getDao() {
        // The DAO is fetched from the current session on every call rather than cached, so every
        // inherited operation uses whatever session mDbHelper holds at that moment.
        return mDbHelper.getSession().getDirectAdShowBeanDao();
    }
}
