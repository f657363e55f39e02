/*
 * Stores the audio books a user follows in the AudioRecord table, keyed by bookId. save2DB adds or
 * replaces a followed book, and isFollowed and find query it. cancelFollow and the delete methods
 * remove it. The update methods patch one or two columns by bookId with parameterized SQL sent
 * through the private execSQL. In this file only deleteList moves work off the calling thread,
 * onto the TaskExecutor pool, and getInstance returns one lazily created shared helper.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.AudioRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class AudioRecordHelper extends BaseDao<AudioRecord, AudioRecordDao> {

    private static volatile AudioRecordHelper sInstance;

    /**
     * Runs a statement on the DAO's database, through NBSSQLiteInstrumentation when that database
     * is an SQLiteDatabase; a SQLException is printed and not rethrown.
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

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the inner
     * null check prevents a second construction under contention.
     */
    public static AudioRecordHelper getInstance() {
        if (null == sInstance) {
            synchronized (AudioRecordHelper.class) {
                if (null == sInstance) {
                    sInstance = new AudioRecordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Unfollowing removes every row for the book. Null or empty ids are ignored, and SQL errors
     * here propagate because this path has no catch.
     */
    public void cancelFollow(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            String sql = " delete from AudioRecord where bookId = ? ";
            Object[] parms = new Object[]{bookId};
            Database db = this.getDao().getDatabase();
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, parms);
            } else {
                db.execSQL(sql, parms);
            }
        }
    }

    /**
     * greenDAO deletes by the entity's primary key, so the passed object must have its key set.
     */
    public void delete(AudioRecord audioRecord) {
        this.getDao().delete(audioRecord);
    }

    /**
     * Returns before the rows are gone, because deleteInTx runs later in one transaction on the
     * executor. The caller must not modify the list afterwards and should not expect find to miss
     * these records right away. Null or empty lists schedule nothing.
     */
    public void deleteList(final List<AudioRecord> list) {
        if (list != null && !list.isEmpty()) {
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AudioRecordHelper.this.getDao().deleteInTx(list);
                }
            });
        }
    }

    /**
     * Returns the first row for the book after distinct(), or null when there is none.
     */
    public AudioRecord find(String bookId) {
        List<AudioRecord> list = this.getDao().queryBuilder()
                .where(AudioRecordDao.Properties.BookId.eq(bookId)).distinct().list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<AudioRecord> findAll() {
        return this.getDao().queryBuilder().distinct().list();
    }

    /**
     * Counts matching rows in SQL instead of loading entities; any count above zero means
     * followed.
     */
    public boolean isFollowed(String bookId) {
        return this.getDao().queryBuilder().where(AudioRecordDao.Properties.BookId.eq(bookId))
                .buildCount().count() > 0;
    }

    /**
     * Always builds a new entity and uses insertOrReplace, so a row with the same key is
     * overwritten wholesale and LastRead is reset to now in epoch milliseconds.
     */
    public void save2DB(String bookId, String name, String desc, String imgUrl, int track, long lastUpdate) {
        AudioRecord audioRecord = new AudioRecord();
        audioRecord.setBookId(bookId);
        audioRecord.setName(name);
        audioRecord.setDesc(desc);
        audioRecord.setImgUrl(imgUrl);
        audioRecord.setTrack(track);
        audioRecord.setLastUpdate(lastUpdate);
        audioRecord.setLastRead(new Date().getTime());
        this.getDao().insertOrReplace(audioRecord);
    }

    /**
     * Produces "UPDATE AudioRecord SET <LastRead column> =? WHERE <BookId column> =?"; the time is
     * bound first and bookId second to match the placeholders.
     */
    public void updateLastRead(String bookId) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioRecord");
        builder.append(" SET ");
        builder.append(AudioRecordDao.Properties.LastRead.columnName);
        builder.append(" =? ");
        builder.append(" WHERE ");
        builder.append(AudioRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        Object[] parms = new Object[]{new Date().getTime(), bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * The value is written to the LastUpdate column, the same one save2DB fills from its
     * lastUpdate argument.
     */
    public void updateLastTime(String bookId, long currentTimeMillis) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioRecord");
        builder.append(" SET ");
        builder.append(AudioRecordDao.Properties.LastUpdate.columnName);
        builder.append(" =? ");
        builder.append(" WHERE ");
        builder.append(AudioRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        Object[] parms = new Object[]{currentTimeMillis, bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * Sets LastUpdate and UpdateReaded in one statement, so both change together or not at all.
     */
    public void updateLastTimeAndRead(String bookId, long currentTimeMillis, boolean read) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioRecord");
        builder.append(" SET ");
        builder.append(AudioRecordDao.Properties.LastUpdate.columnName);
        builder.append(" =?,");
        builder.append(AudioRecordDao.Properties.UpdateReaded.columnName);
        builder.append(" =?");
        builder.append(" WHERE ");
        builder.append(AudioRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        // SQLite has no boolean type, so the boolean is stored as 1 or 0; for example read=true
        // with time 1000 binds {1000, 1, bookId}.
        Object[] parms = new Object[]{currentTimeMillis, read ? 1 : 0, bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * Changes only UpdateReaded for the book, again stored as 1 or 0.
     */
    public void updateRecordRead(String bookId, boolean read) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioRecord");
        builder.append(" SET ");
        builder.append(AudioRecordDao.Properties.UpdateReaded.columnName);
        builder.append(" =? ");
        builder.append(" WHERE ");
        builder.append(AudioRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        Object[] parms = new Object[]{read ? 1 : 0, bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * Sets Track for every row with this bookId; no row is created if none exists.
     */
    public void updateTrack(String bookId, int track) {
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append("AudioRecord");
        builder.append(" SET ");
        builder.append(AudioRecordDao.Properties.Track.columnName);
        builder.append(" =?");
        builder.append(" WHERE ");
        builder.append(AudioRecordDao.Properties.BookId.columnName);
        builder.append(" =?");
        String sql = builder.toString();
        Object[] parms = new Object[]{track, bookId};
        if ((Object) this instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) this, sql, parms);
        } else {
            this.execSQL(sql, parms);
        }

    }

    /**
     * deleteByKeyInTx treats each string as a primary key and removes them in one transaction,
     * unlike cancelFollow, which matches on the bookId column.
     */
    public void delete(List<String> bookIds) {
        this.getDao().deleteByKeyInTx(bookIds);
    }

    /**
     * Looked up from the current session on each call.
     */
    @Override
    protected AudioRecordDao getDao() {
        return this.mDbHelper.getSession().getAudioRecordDao();
    }
}
