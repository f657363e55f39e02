/*
 * Caches content strings keyed by user id and an int type. save2DB stores one entry through the
 * inherited save, and find returns a user's entries of one type. clear and delete remove a user's
 * entries, either all of them or those of one type. They use raw SQL run through either the
 * instrumented or the direct execSQL.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.TweetCache;
import com.android.zhuishushenqi.model.db.dbmodel.TweetCacheDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class TweetCacheHelper extends BaseDao<TweetCache, TweetCacheDao> {

    private static volatile TweetCacheHelper sInstance;

    public static TweetCacheHelper getInstance() {
        if (sInstance == null) {
            synchronized (TweetCacheHelper.class) {
                if (sInstance == null)
                    sInstance = new TweetCacheHelper();
            }
        }
        return sInstance;
    }

    /**
     * A null or empty userId does nothing. Otherwise every row for that user is removed, across
     * all types.
     */
    public void clear(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            // quotes are doubled so the id stays inside the SQL string literal
            String sql = " delete from TweetCache where userId = '" + userId.replace("'", "''") + "' ";
            Database database = getDao().getDatabase();
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            }
        }

    }

    public void delete(String userId, int type) {
        if (!TextUtils.isEmpty(userId)) {
            // type is an int, so only userId needs its quotes doubled before it goes into the
            // literal.
            String sql = " delete from TweetCache where userId = '" + userId.replace("'", "''") + "' and type = '" + type + "' ";
            Database database = getDao().getDatabase();
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            }
        }
    }

    /**
     * There is no null check here, unlike clear and delete. The query filters on both columns and
     * may return several rows.
     */
    public List<TweetCache> find(String userId, int type) {
        return getDao().queryBuilder().where(TweetCacheDao.Properties.UserId.eq(userId), TweetCacheDao.Properties.Type.eq(type)).orderDesc(TweetCacheDao.Properties.UserId).list();
    }

    /**
     * Each call builds a new entity, so repeated calls for the same user and type add entries
     * rather than replace one.
     */
    public void save2DB(String userId, int type, String content) {
        TweetCache cache = new TweetCache();
        cache.setUserId(userId);
        cache.setType(type);
        cache.setContent(content);
        save(cache);
    }

    /**
     * Takes the session's DAO when the parent has none. An exception is printed and the parent's
     * value is returned.
     */
    @Override
    protected TweetCacheDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getTweetCacheDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }

}
