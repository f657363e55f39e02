/*
 * Stores and reads per-image download rows in the DownloadItemInfo table through greenDAO, matched
 * by tocId, index and image URL. Callers reach one lazily built shared instance through
 * getInstance, and each method takes the DAO from the session held in BaseDao's mDbHelper. Rows
 * are written with insert-or-replace, and their status string changes through a parameterised
 * UPDATE. Deletes build SQL text that goes through NBSSQLiteInstrumentation when the database
 * object is an Android SQLiteDatabase, or straight to greenDAO's Database otherwise. getCount runs
 * a query the caller supplies and reports how many rows it returns.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadItemInfo;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadItemInfoDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.util.AppUtils;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class DownloadItemInfoHelper extends BaseDao<DownloadItemInfo, DownloadItemInfoDao> {

    /**
     * volatile lets the double-checked lock in getInstance see a fully constructed helper on every
     * thread.
     */
    private static volatile DownloadItemInfoHelper sInstance;

    /**
     * The unlocked null check skips the lock once the helper exists. The second check inside the
     * lock stops two threads that both saw null from each building a helper.
     */
    public static DownloadItemInfoHelper getInstance() {
        if (sInstance == null) {
            synchronized (DownloadItemInfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new DownloadItemInfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every row is written inside one session transaction, so a list of N items commits once
     * instead of N times. An empty list writes nothing.
     */
    public void add(final List<DownloadItemInfo> itemInfos) {
        getDao().getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                int count = itemInfos.size();
                for (int i = 0; i < count; i++) {
                    // This delegates to the single-item add, so each row goes through
                    // insertOrReplace and replaces a stored row with the same key.
                    add(itemInfos.get(i));
                }
            }
        });
    }

    /**
     * insertOrReplace overwrites an existing row with the same key instead of failing.
     */
    public void add(DownloadItemInfo itemInfo) {
        getDao().insertOrReplace(itemInfo);
    }

    /**
     * The arguments are bound in placeholder order: downStatus first, then tocId, index and
     * imageUrl. Reordering the array would write values into the wrong columns. If no row matches,
     * nothing changes and no error is raised.
     */
    public void updateStatus(String tocId, int index, String imageUrl, String downStatus) {
        // The table has no key for greenDAO's update(), so the row is found by its tocId, index
        // and image url.
        getDao().getDatabase().execSQL("update DownloadItemInfo set downStatus = ? where tocId = ? and indx = ? and imageUrl = ?",
                new Object[]{downStatus, tocId, index, imageUrl});
    }

    /**
     * Returns every row for the entry at this index of the tocId, or an empty list when none
     * match.
     */
    public List<DownloadItemInfo> query(String tocId, int index) {
        return getDao().queryBuilder().where(DownloadItemInfoDao.Properties.TocId.eq(tocId), DownloadItemInfoDao.Properties.Index.eq(index))
                .list();
    }

    public DownloadItemInfo query(String tocId, int index, String url) {
        List<DownloadItemInfo> list = getDao().queryBuilder()
                .where(DownloadItemInfoDao.Properties.TocId.eq(tocId),
                        DownloadItemInfoDao.Properties.Index.eq(index),
                        DownloadItemInfoDao.Properties.ImageUrl.eq(url))
                .list();
        // Only the first matching row is returned. The result is null whenever Utils.isEmpty(list) holds.
        return Utils.isEmpty(list) ? null : list.get(0);
    }

    /**
     * Removes every row for one tocId, and a null or empty tocId deletes nothing. Example: tocId
     * a'b becomes the literal 'a''b'.
     */
    public void delete(String tocId) {
        if (!TextUtils.isEmpty(tocId)) {
            // Quotes are doubled so the value stays a single SQL literal.
            String sql = AppUtils.concatThree(" delete from DownloadItemInfo where tocId = '",
                    tocId.replace("'", "''"), "' ");
            Database db = getDao().getDatabase();
            // The instrumentation wrapper is used only when the database object is an Android
            // SQLiteDatabase. Any other Database implementation runs the SQL itself.
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
            } else {
                db.execSQL(sql);
            }
        }
    }

    /**
     * Both ids must be non-empty. If either is null or empty, nothing is deleted, so the call
     * never widens to every row of the tocId.
     */
    public void delete(String tocId, String chapterId) {
        if (!TextUtils.isEmpty(tocId) && !TextUtils.isEmpty(chapterId)) {
            // Quotes are doubled so each value stays a single SQL literal.
            String sql = AppUtils.concatFive(" delete from DownloadItemInfo where tocId = '",
                    tocId.replace("'", "''"),
                    "' and chapterId = '",
                    chapterId.replace("'", "''"), "' ");
            Database db = getDao().getDatabase();
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
            } else {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void deleteAll() {
        // Clears the whole table, whatever tocId the rows carry.
        getDao().deleteAll();
    }

    /**
     * Opens a cursor for the caller's query and returns its row count. Any exception is printed
     * and gives 0, so 0 means either no rows or a failure. The finally block closes the cursor on
     * both paths, after the count has been read.
     */
    public int getCount(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            Database db = getDao().getDatabase();
            if ((Object) db instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArgs);
            } else {
                cursor = db.rawQuery(sql, selectionArgs);
            }
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    protected DownloadItemInfoDao getDao() {
        // A fresh DAO reference is taken from the session on each call instead of being kept in a
        // field.
        return mDbHelper.getSession().getDownloadItemInfoDao();
    }
}
