/*
 * Saves and finds table-of-contents reading positions: which toc a book is read from, the chapter,
 * and the character offset, optionally with element and paragraph indexes. Records are written
 * with insertOrReplace and read back as the first match by toc id or by book id. They are removed
 * either at once by raw SQL or later as an async batch. Most methods catch and print exceptions
 * rather than throw them, so a failure shows up only as a missing write or a null result.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.TocReadRecordDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class TocReadRecordHelper extends BaseDao<TocReadRecord, TocReadRecordDao> {

    private static volatile TocReadRecordHelper sInstance;

    public static TocReadRecordHelper getInstance() {
        if (sInstance == null) {
            synchronized (TocReadRecordHelper.class) {
                if (sInstance == null)
                    sInstance = new TocReadRecordHelper();
            }
        }
        return sInstance;
    }

    /**
     * Any exception while building or writing the record is printed and swallowed, so the caller
     * gets no signal.
     */
    public void create(String bookId, String tocId,
                       String tocName, String chapterTitle,
                       int chapterNum, int characterNum) {
        try {
            TocReadRecord record = new TocReadRecord();
            record.setBookId(bookId);
            record.setTocId(tocId);
            record.setToc_name(tocName);
            record.setChapterTitle(chapterTitle);
            record.setChapterIndex(chapterNum);
            record.setCharIndex(characterNum);
            getDao().insertOrReplace(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also stores the element and paragraph indexes, which the six-argument form leaves unset.
     */
    public void create(String bookId, String tocId,
                       String tocName, String chapterTitle,
                       int chapterNum, int characterNum,int elementIndex,int paragraphIndex) {
        try {
            TocReadRecord record = new TocReadRecord();
            record.setBookId(bookId);
            record.setTocId(tocId);
            record.setToc_name(tocName);
            record.setChapterTitle(chapterTitle);
            record.setChapterIndex(chapterNum);
            record.setCharIndex(characterNum);
            record.setElementIndex(elementIndex);
            record.setParagraphIndex(paragraphIndex);
            getDao().insertOrReplace(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteByBookId(String book_id) {
        if (TextUtils.isEmpty(book_id)) {
            return;
        }
        // quotes are doubled so the id stays inside the SQL string literal
        String sql = " delete from TocReadRecords where book_id = '" + book_id.replace("'", "''") + "' ";
        try {
            // Uses the same choice between instrumented and direct execSQL as the other raw
            // deletes. Only android.database.SQLException is caught, so other exceptions reach the
            // caller.
            Database database = getDao().getDatabase();
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once, and the query and deletion run later on the shared TaskExecutor. Rows may
     * therefore still exist right after the call. The task does nothing when Utils.isEmpty reports
     * the list empty.
     */
    public void deleteByBookIds(final List<String> bookIds) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!Utils.isEmpty(bookIds)) {
                    try {
                        // Matching entities are loaded first so that deleteInTx can remove them
                        // together in one transaction.
                        List<TocReadRecord> list = getDao().queryBuilder().where(TocReadRecordDao.Properties.Book_id.in(bookIds)).list();
                        getDao().deleteInTx(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only null is rejected here, so an empty toc id still runs the query. getBookRecordIds, by
     * contrast, also rejects empty strings.
     */
    public TocReadRecord get(String toc_id) {
        if (toc_id == null) {
            return null;
        }
        try {
            List<TocReadRecord> list = getDao().queryBuilder().where(TocReadRecordDao.Properties.Toc_id.eq(toc_id)).list();
            if (!Utils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first record for the book, not a list of ids. It returns null when no row
     * matches or the query throws.
     */
    public TocReadRecord getBookRecordIds(String book_id) {
        if (TextUtils.isEmpty(book_id)) {
            return null;
        }
        try {
            List<TocReadRecord> list = getDao().queryBuilder().where(TocReadRecordDao.Properties.Book_id.eq(book_id)).list();
            if (!Utils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the session's DAO when the parent has none. An exception is printed and the parent's
     * value is returned.
     */
    @Override
    protected TocReadRecordDao getDao() {
        try {
            if (super.getDao() == null) {
                return mDbHelper.getSession().getTocReadRecordDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getDao();
    }
}
