/*
 * Opens one database file, "download.db", at schema version 1, and creates its single table,
 * thread_info. The table holds download progress rows: URL, byte range start and end, bytes
 * finished and a status code. getInstance builds the helper on its first call and returns the same
 * one after that.
 */
package com.sollalix.zhuishushenqi.api.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * Shared by every caller of getInstance; nothing in this class ever clears it.
     */
    private static DownloadDbHelper instance;

    private DownloadDbHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    public static DownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status takes the codes that DownloadRunnable and DownloadTask write: 9 started, 7
        // downloading, 8 paused, -1 failed.
        String sql = "create table thread_info (_id integer primary key autoincrement," +
                "thread_id integer,url text,start long,end long,finished long, status  integer)";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL(db,sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
