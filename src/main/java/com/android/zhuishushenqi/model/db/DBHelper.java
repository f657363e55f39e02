/*
 * Holds the single greenDAO session for the app database, built once behind a lazily created
 * singleton. Construction opens the database through DBOpenHelper, which may create or migrate
 * tables, asks SQLite for full synchronous writes, and then builds the session. The transaction
 * helpers run caller code inside that session.
 */
package com.android.zhuishushenqi.model.db;

import android.database.sqlite.SQLiteDatabase;

import com.android.zhuishushenqi.model.db.dbmodel.DaoMaster;
import com.android.zhuishushenqi.model.db.dbmodel.DaoSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.util.LogUtil;

import app.info.AppInfoHolder;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

@NBSInstrumented
public class DBHelper {
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile DBHelper sInstance;
    private DaoSession mSession;

    public static DBHelper getInstance() {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper();
                }
            }
        }
        return sInstance;
    }

    public DBHelper() {
        init();
    }

    private void init() {
        if (this.mSession == null) {
            // Locks on the DaoSession class rather than on this object, so separately constructed
            // DBHelper objects also serialize here.
            synchronized (DaoSession.class) {
                if (this.mSession == null) {
                    initGreenDao();
                }
            }
        }
    }

    private void initGreenDao() {
        DaoMaster.OpenHelper helper = new DBOpenHelper(AppInfoHolder.getInstance()
                .getContext(), "zhuishushenqi.db");
        // Opening the writable database first is what runs onCreate or onUpgrade in DBOpenHelper
        // before the session is built.
        Database db = helper.getWritableDb();
        try {
            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
            if (sqLiteDatabase instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, "PRAGMA synchronous = FULL;");
            } else {
                sqLiteDatabase.execSQL("PRAGMA synchronous = FULL;");
            }
            LogUtil.debug("initGreenDao", "PRAGMA synchronous = FULL;");
        } catch (Exception e) {
            e.printStackTrace();
        }
        DaoMaster daoMaster = new DaoMaster(db);
        this.mSession = daoMaster.newSession();
        if (AppInfoHolder.getInstance().isDebug()) {
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }
    }

    /**
     * Returns the callable's result when the transaction completes; if the callable or the
     * transaction throws, the error is printed and false is returned.
     */
    public boolean doThingsInTransaction(Callable<Boolean> runnable) {
        boolean flag = false;
        try {
            flag = getSession().callInTx(runnable).booleanValue();
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
            return flag;
        }
    }

    public void doThingsInTransaction(Runnable runnable) {
        try {
            getSession().runInTx(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DaoSession getSession() {
        return this.mSession;
    }
}
