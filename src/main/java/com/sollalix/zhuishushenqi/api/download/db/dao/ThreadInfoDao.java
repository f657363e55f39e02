/*
 * Reads and writes thread_info rows keyed by download URL for DownloadTask and DownloadRunnable.
 * insert adds a row on a first download and queryByUrl loads it to resume. updateProgress stores
 * bytes finished and status, and deleteByUrl removes the row when a download completes. Every
 * method is synchronized on the DAO instance, so calls through one instance run one at a time,
 * while separate instances share only the singleton helper. Each method gets a database from the
 * helper, and deleteByUrl, queryByUrl and insert close it after their statement.
 */
package com.sollalix.zhuishushenqi.api.download.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.api.download.db.DownloadDbHelper;
import com.sollalix.zhuishushenqi.model.ThreadBean;

@NBSInstrumented
public class ThreadInfoDao {
    private DownloadDbHelper dbHelper;

    public ThreadInfoDao(Context context) {
        dbHelper = DownloadDbHelper.getInstance(context);
    }

    /**
     * Removes every row for the URL whatever its thread_id; it changes nothing if no row matches.
     */
    public synchronized void deleteByUrl(String url) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from thread_info where url = ?";
        Object[] objects = {url};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql, objects);
        }else {
            NBSSQLiteInstrumentation.execSQL(db,sql,objects);
        }
        db.close();
    }

    /**
     * Returns null when no row matches, which DownloadTask treats as a first download; if several
     * rows share the URL, each pass of the loop replaces entity, so the last row the cursor
     * returns wins.
     */
    public synchronized ThreadBean queryByUrl(String url) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from thread_info where url = ?";
        String[] selectionArgs = {url};
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, selectionArgs);
        }else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql,selectionArgs);
        }

        ThreadBean entity = null;
        while (cursor.moveToNext()) {
            entity = new ThreadBean();
            entity.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
            entity.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            entity.setStart(cursor.getInt(cursor.getColumnIndex("start")));
            entity.setEnd(cursor.getLong(cursor.getColumnIndex("end")));
            entity.setFinished(cursor.getLong(cursor.getColumnIndex("finished")));
            entity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        }
        cursor.close();
        db.close();
        return entity;
    }

    /**
     * SQLite assigns _id; the bean's id goes into thread_id, which updateProgress later matches
     * on.
     */
    public synchronized void insert(ThreadBean threadBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "insert into thread_info ( thread_id, url, start ,end, finished, status) values (?,?,?,?,?,?)";
        Object[] objects = {threadBean.getId(), threadBean.getUrl(), threadBean.getStart(), threadBean.getEnd(), threadBean.getFinished(), threadBean.getStatus()};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql, objects);
        }else {
            NBSSQLiteInstrumentation.execSQL(db,sql,objects);
        }
        db.close();
    }

    /**
     * Matches on both url and thread_id, so the bean must carry the id it was inserted with; if
     * nothing matches, no row changes and no error is raised.
     */
    public synchronized void updateProgress(String url, int status, int threadId, long finished) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update thread_info set finished = ?,status = ? where url = ? and thread_id = ?";
        Object[] objects = {finished, status, url, threadId};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql, objects);
        }else {
            NBSSQLiteInstrumentation.execSQL(db,sql,objects);
        }
    }

}
