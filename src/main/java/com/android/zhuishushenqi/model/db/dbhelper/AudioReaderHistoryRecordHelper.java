/*
 * Keeps a per-book audio reading history in the AudioReaderHistoryRecord table. Records enter
 * through insertOrReplace and are listed oldest-first by UpdataTime. They are patched by bookId
 * with parameterized UPDATE statements, which first confirm through findHistory that the record
 * exists. Updates run through the private execSQL, which picks the instrumented or plain database
 * call and swallows SQLException. getInstance hands out one lazily created shared helper.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.AudioReaderHistoryRecord;
import com.android.zhuishushenqi.model.db.dbmodel.AudioReaderHistoryRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class AudioReaderHistoryRecordHelper extends BaseDao<AudioReaderHistoryRecord, AudioReaderHistoryRecordDao> {
    private static volatile AudioReaderHistoryRecordHelper sInstance;

    /**
     * Chooses NBSSQLiteInstrumentation when the DAO's database is an SQLiteDatabase, and the
     * greenDAO Database otherwise; a SQLException is only printed.
     */
    private void execSQL(String sql, Object[] parms) {
        try {
            Database db = this.getDao().getDatabase();
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, parms);
            } else {
                db.execSQL(sql, parms);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public static AudioReaderHistoryRecordHelper getInstance() {
        if(null == sInstance) {
            synchronized (AudioReaderHistoryRecordHelper.class) {
                if(null == sInstance) {
                    sInstance = new AudioReaderHistoryRecordHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * insertOrReplace overwrites an existing row with the same primary key instead of failing on
     * the duplicate.
     */
    public void addReaderHistory(AudioReaderHistoryRecord audiohistory) {
        this.getDao().insertOrReplace(audiohistory);
    }

    public void deleteAllHistory() {
        this.getDao().deleteAll();
    }

    /**
     * A null or empty bookId does nothing; SQLException is not caught on this path.
     */
    public void deleteOneHistory(String bookId) {
        if(!TextUtils.isEmpty(bookId)) {
            String sql = " delete from AudioReaderHistoryRecord where bookId = ? ";
            Object[] parms = new Object[]{bookId};
            Database db = this.getDao().getDatabase();
            if((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, parms);
            } else {
                db.execSQL(sql, parms);
            }
        }

    }

    /**
     * Returns the first row for the book, or null when Utils.isEmpty reports the list empty.
     */
    public AudioReaderHistoryRecord findHistory(String bookId) {
        List<AudioReaderHistoryRecord> list = this.getDao().queryBuilder().where(AudioReaderHistoryRecordDao.Properties.BookId.eq(bookId)).list();
        return !Utils.isEmpty(list) ? list.get(0) : null;
    }

    /**
     * Ascending order puts the least recently updated entry first.
     */
    public List<AudioReaderHistoryRecord> getAllReaderHistory() {
        return this.getDao().queryBuilder().orderAsc(AudioReaderHistoryRecordDao.Properties.UpdataTime).list();
    }

    /**
     * The existence check means a missing book is skipped, never inserted. Any exception,
     * including a NullPointerException from a null chapterName, is caught and printed.
     */
    public void updateReaderHistory(String bookId, String chapterName, int track, String lastTime) {
        try {
            AudioReaderHistoryRecord record = this.findHistory(bookId);
            if(record != null) {
                // Strips ASCII double quotes and the opening curly quote, so "Chapter 1" is stored
                // as Chapter 1.
                String cleanName = chapterName.replaceAll("\"", "").replaceAll("“", "");
                String sql = "UPDATE AudioReaderHistoryRecord SET " + AudioReaderHistoryRecordDao.Properties.ChapterName.columnName + " =?," + AudioReaderHistoryRecordDao.Properties.Track.columnName + " =?," + AudioReaderHistoryRecordDao.Properties.LastTime.columnName + " =?," + AudioReaderHistoryRecordDao.Properties.UpdataTime.columnName + " =? " + " WHERE " + AudioReaderHistoryRecordDao.Properties.BookId.columnName + " =?";
                // Values line up with the five placeholders in order: chapter name, track,
                // lastTime kept as a string, UpdataTime set to the current epoch milliseconds,
                // then bookId for the WHERE clause.
                Object[] orms = new Object[]{cleanName, Integer.valueOf(track), lastTime, new Date().getTime(), bookId};
                if((Object) this instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, orms);
                } else {
                    this.execSQL(sql, orms);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only LastTime changes, and only when findHistory finds a row; UpdataTime is left as is, so
     * this call does not move the book in getAllReaderHistory's ordering.
     */
    public void updateReaderlastTime(String bookId, String lastTime) {
        AudioReaderHistoryRecord record = this.findHistory(bookId);
        StringBuilder builder;
        String sql;
        Object[] orms;
        if(record != null) {
            builder = new StringBuilder("UPDATE ");
            builder.append("AudioReaderHistoryRecord");
            builder.append(" SET ");
            builder.append(AudioReaderHistoryRecordDao.Properties.LastTime.columnName);
            builder.append(" =?");
            builder.append(" WHERE ");
            builder.append(AudioReaderHistoryRecordDao.Properties.BookId.columnName);
            builder.append(" =?");
            sql = builder.toString();
            orms = new Object[]{lastTime, bookId};
            if((Object) this instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, orms);
            } else {
                this.execSQL(sql, orms);
            }
        }

    }

    @Override
    protected AudioReaderHistoryRecordDao getDao() {
        return this.mDbHelper.getSession().getAudioReaderHistoryRecordDao();
    }
}
