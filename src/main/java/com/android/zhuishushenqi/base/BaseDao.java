/*
 * Generic greenDAO helper: a subclass gives its entity type as the first type argument, and getDao
 * reads that argument by reflection to get the matching AbstractDao from DBHelper's session. Each
 * save, update, find and delete goes through that DAO, catches any exception, prints it, and falls
 * back to -1, 0, null or doing nothing.
 */
package com.android.zhuishushenqi.base;

import com.android.zhuishushenqi.model.db.DBHelper;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BaseDao<T,K extends AbstractDao> {

    public String TAG = getClass().getSimpleName();

    protected DBHelper mDbHelper = DBHelper.getInstance();
    protected UserHelper mUserHelper = UserHelper.getInstance();

    /**
     * Filled on the first getDao call and reused after that.
     */
    Class<T> entityClass;

    public long save(T entity) {
        if (entity != null) {
            try {
                // A null DAO from getDao throws here and lands in the catch, giving -1 just like a
                // null entity.
                return getDao().insertOrReplace(entity);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public void update(T entity) {
        if (entity != null) {
            try {
                getDao().update(entity);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 1 for a non-empty list whether or not the transaction throws, because the catch
     * falls through to the return; returns -1 for null or empty.
     */
    public long save(List<T> entity) {
        if(entity != null && entity.size() > 0) {
            try {
                getDao().insertOrReplaceInTx(entity);
            }catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }
        return -1;
    }

    /**
     * Same as the list form, except that a null or empty array gives 0 rather than -1.
     */
    public long save(T... entity) {
        if(entity != null && entity.length > 0) {
            try {
                getDao().insertOrReplaceInTx(entity);
            }catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }
        return 0;
    }

    public List<T> findAll() {
        try {
            // On failure the caller gets null, not an empty list.
            return getDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll() {
        try {
            getDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    protected K getDao() {
        try {
            if(entityClass == null) {
                // Works only when the runtime class itself extends BaseDao with concrete
                // arguments, e.g. class BookDao extends BaseDao<Book, BookEntityDao> gives Book;
                // otherwise the cast or lookup throws, and the catch below makes getDao return
                // null.
                entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            }
            // The cast to K is unchecked, so a mismatched K only fails later where the caller uses
            // the DAO.
            return (K) mDbHelper.getSession().getDao(entityClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
