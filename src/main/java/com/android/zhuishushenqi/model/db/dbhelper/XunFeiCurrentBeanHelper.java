/*
 * Keeps one "current" string per user id in the XunFeiCurrentBean greenDAO table, reached through
 * a lazily created singleton. add writes a row with insertOrReplace, hasUid counts rows whose
 * User_Id matches, query(String) reads the first matching row, and upDate rewrites that row's
 * current value. The no-argument query instead reads the first row of the whole table, whatever
 * its user. Every method reaches the table through the overridden getDao, which falls back to the
 * session's DAO when the base class holds none.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.XunFeiCurrentBean;
import com.android.zhuishushenqi.model.db.dbmodel.XunFeiCurrentBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class XunFeiCurrentBeanHelper extends BaseDao<XunFeiCurrentBean, XunFeiCurrentBeanDao> {

    private static volatile XunFeiCurrentBeanHelper sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the first check from creating two helpers. The
     * volatile field makes the write visible to other threads.
     */
    public static XunFeiCurrentBeanHelper getInstance() {
        if (sInstance == null) {
            synchronized (XunFeiCurrentBeanHelper.class) {
                if (sInstance == null) {
                    sInstance = new XunFeiCurrentBeanHelper();
                }
            }
        }
        return sInstance;
    }

    public void add(String uid, String current) {
        XunFeiCurrentBean bean = new XunFeiCurrentBean();
        bean.setCurrent(current);
        bean.setUser_Id(uid);
        // insertOrReplace overwrites a stored row with the same key instead of failing on the
        // duplicate.
        getDao().insertOrReplace(bean);
    }

    public boolean hasUid(String uid) {
        XunFeiCurrentBeanDao dao = getDao();
        QueryBuilder<XunFeiCurrentBean> queryXunFeiCurrentBean = dao.queryBuilder();
        // The count is filtered on User_Id, so the result is true when one or more rows belong to
        // uid and false when none do.
        return queryXunFeiCurrentBean.where(XunFeiCurrentBeanDao.Properties.User_Id.eq(uid)).count() > 0L;
    }

    public String query(String name) {
        XunFeiCurrentBeanDao dao = getDao();
        QueryBuilder<XunFeiCurrentBean> queryXunFeiCurrentBean = dao.queryBuilder();
        List<XunFeiCurrentBean> list = queryXunFeiCurrentBean.where(XunFeiCurrentBeanDao.Properties.User_Id.eq(name)).list();
        // Only the first match is used. When Utils.isEmpty reports no match, the result is null.
        XunFeiCurrentBean XunFeiCurrentBeans = !Utils.isEmpty(list) ? list.get(0) : null;
        if (XunFeiCurrentBeans != null) {
            return XunFeiCurrentBeans.getCurrent();
        }
        return null;
    }

    public void upDate(String name, String bookHelpId) {
        XunFeiCurrentBeanDao dao = getDao();
        QueryBuilder<XunFeiCurrentBean> queryXunFeiCurrentBean = dao.queryBuilder();
        List<XunFeiCurrentBean> list = queryXunFeiCurrentBean.where(XunFeiCurrentBeanDao.Properties.User_Id.eq(name)).list();
        XunFeiCurrentBean isXunFeiCurrentBeans = !Utils.isEmpty(list) ? list.get(0) : null;
        // A user with no stored row is left alone: nothing is inserted, so add must be called
        // first for this update to take effect.
        if (isXunFeiCurrentBeans == null) {
            return;
        }
        isXunFeiCurrentBeans.setCurrent(bookHelpId);
        getDao().update(isXunFeiCurrentBeans);
    }

    @Override
    protected XunFeiCurrentBeanDao getDao() {
        try {
            // When the base class holds no DAO, one is fetched from the session on every call and
            // is not stored. An exception is printed, and the base value is returned instead.
            if (super.getDao() == null) {
                return mDbHelper.getSession().getXunFeiCurrentBeanDao();
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return super.getDao();
    }

    public String query() {
        // No filter or ordering is applied, so with several users stored, which row's value comes
        // back depends on the database's row order.
        List<XunFeiCurrentBean> XunFeiCurrentBeans = this.getDao().queryBuilder().list();
        XunFeiCurrentBean XunFeiCurrentBean =  !Utils.isEmpty(XunFeiCurrentBeans) ? XunFeiCurrentBeans.get(0) : null;
        if (XunFeiCurrentBean != null) {
            return XunFeiCurrentBean.getCurrent();
        }
        return null;
    }
}
