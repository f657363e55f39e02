/*
 * Stores per-book download state, with each book's chapter list held as a JSON string. Rows are
 * written by insert-or-replace and removed by book id. query loads every row and decodes it into a
 * map from book id to its list of CartoonChapterInfo.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownStateInfo;
import com.android.zhuishushenqi.model.db.dbmodel.DownStateInfoDao;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class DownStateInfoHelper extends BaseDao<DownStateInfo, DownStateInfoDao> {

    private static volatile DownStateInfoHelper sInstance;

    public static DownStateInfoHelper getInstance() {
        if (sInstance == null) {
            synchronized (DownStateInfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new DownStateInfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null argument is ignored; a row with the same key is replaced.
     */
    public void addDownStateInfo(DownStateInfo downStateInfo) {
        if (downStateInfo == null) {
            return;
        }
        getDao().insertOrReplace(downStateInfo);
    }

    public void deleteDownStateInfo(String bookId) {
        // An empty or null id returns early; otherwise every row for that book is removed by raw
        // SQL.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        String sql = "delete from DownStateInfo where bookId = ? ";
        Object[] bindArgs = {bookId};
        Database database = getDao().getDatabase();
        // The monitoring wrapper runs the statement when the database object is a raw
        // SQLiteDatabase; otherwise the greenDAO Database runs it.
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, bindArgs);
        }
    }

    public boolean findBookByID(String bookId) {
        // An empty or null id gives false without running a query.
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        return getDao().queryBuilder().where(DownStateInfoDao.Properties.BookId.eq(bookId))
                .buildCount().count() > 0;
    }

    public Map<String, List<CartoonChapterInfo>> query() {
        // Returns an empty map, never null, when the table has no rows.
        Map<String, List<CartoonChapterInfo>> map = new HashMap<>();
        List<DownStateInfo> downStateInfos = getDao().loadAll();
        if (downStateInfos == null || downStateInfos.isEmpty()) {
            return map;
        }
        // The try wraps the whole loop, so bad JSON in one row ends decoding there; the map keeps
        // the books decoded before it and the rest are dropped.
        try {
            Gson gson = new Gson();
            for (DownStateInfo info : downStateInfos) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CartoonChapterInfo objects rather than untyped maps.
                List<CartoonChapterInfo> list = (List<CartoonChapterInfo>) NBSGsonInstrumentation.fromJson(gson,
                        info.getJsonModel(), new TypeToken<List<CartoonChapterInfo>>() {
                        }.getType());
                // Rows sharing a book id overwrite each other; the last one loaded wins.
                map.put(info.getBookId(), list);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    protected DownStateInfoDao getDao() {
        return mDbHelper.getSession().getDownStateInfoDao();
    }
}
