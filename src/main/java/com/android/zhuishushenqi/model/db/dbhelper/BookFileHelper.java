/*
 * Persists local book files as BookFile rows through greenDAO and answers lookups by path, name
 * and size. Each method takes the DAO afresh from the inherited mDbHelper session through getDao.
 * Most methods then use a query builder. Deleting by a single path uses raw SQL instead, which
 * goes through NBSSQLiteInstrumentation when the database object is an Android SQLiteDatabase. One
 * shared instance comes from getInstance, built lazily under double-checked locking.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookFileDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

@NBSInstrumented
public class BookFileHelper extends BaseDao<BookFile, BookFileDao> {

    /**
     * Volatile so that a thread reading outside the lock sees a fully built instance once another
     * thread has assigned it.
     */
    private static volatile BookFileHelper sInstance;

    public static BookFileHelper getInstance() {
        if (sInstance == null) {
            synchronized (BookFileHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookFileHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Fills a BookFile with reading progress but saves it only when ReaderManager reports an
     * account; with no account the object is built and dropped.
     */
    public void add2Shelf(String filePath, int chapterIndex, int chapterPageOffset,
            int firstLineTextIndex, int pageCount) {
        BookFile bookFile = new BookFile(new File(filePath));
        bookFile.progressChapterIndex = chapterIndex;
        bookFile.progressCharOffset = chapterPageOffset;
        bookFile.stringOffset = firstLineTextIndex;
        bookFile.pagePosition = chapterPageOffset;
        bookFile.paragraphPosition = pageCount;
        if (ReaderManager.getInstance().getAccount() != null) {
            // Float division, so 50 over 200 gives 0.25; a pageCount of 0 yields infinity or NaN
            // rather than an exception.
            float progress = ((float) firstLineTextIndex / (float) pageCount);
            bookFile.progress = progress;
            save(bookFile);
        }
    }

    /**
     * Returns the first row whose file path equals filePath, or null both when nothing matches and
     * when the query throws, because the exception is swallowed.
     */
    public BookFile findBookFile(String filePath) {
        try {
            //按文件索引
            QueryBuilder<BookFile> queryBuilder = getDao().queryBuilder();
            Property property = BookFileDao.Properties.FilePath;
            List<BookFile> list = queryBuilder.where(property.eq(filePath))
                    .orderDesc(property)
                    .list();
            if (!Utils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected BookFileDao getDao() {
        return mDbHelper.getSession().getBookFileDao();
    }

    public List<BookFile> getAll() {
        // Every row, sorted by file path in descending order.
        return getDao().queryBuilder().orderDesc(BookFileDao.Properties.FilePath).list();
    }

    /**
     * Matches the keyword anywhere in the name because it is wrapped in %; a % or _ inside word
     * also acts as a LIKE wildcard.
     */
    public List<BookFile> getAllBookNameContainKeyWord(String word) {
        return getDao().queryBuilder().orderDesc(BookFileDao.Properties.FilePath)
                .where(BookFileDao.Properties.Name.like("%" + word + "%")).list();
    }

    /**
     * A null or empty path returns false before any query runs.
     */
    public boolean hasBookFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && getDao().queryBuilder()
                .where(BookFileDao.Properties.FilePath.eq(filePath)).buildCount().count() > 0;
    }

    /**
     * True when some row has both the same name and the same size, or when some row has the same
     * path. Size is compared as the text FileCacheUtils.formatFileSize produces, so stored sizes
     * must be in that same format to match.
     */
    public boolean hasSameNameAndSizeBookFile(File file) {
        if (file == null) {
            return false;
        }
        QueryBuilder<BookFile> queryBuilder = getDao().queryBuilder();
        queryBuilder.whereOr(queryBuilder.and(BookFileDao.Properties.Size.eq(
                FileCacheUtils.formatFileSize(file.length(), true)),
                BookFileDao.Properties.Name.eq(file.getName())),
                BookFileDao.Properties.FilePath.eq(file.getPath()));
        return queryBuilder.buildCount().count() > 0;
    }

    public void removeByPath(String path) {
        // A null or empty path deletes nothing.
        if (!TextUtils.isEmpty(path)) {
            String sql = " delete from BookFile where file_path = ? ";
            Database db = getDao().getDatabase();
            if (!((Object) db instanceof SQLiteDatabase)) {
                db.execSQL(sql, new Object[]{path});
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql, new Object[]{path});
            }
        }
    }

    /**
     * The strings go to deleteByKeyInTx, so they are matched against the entity's primary key and
     * removed in one transaction.
     */
    public void removeByPath(List<String> list) {
        getDao().deleteByKeyInTx(list);
    }

    public void saveBookFiles(List<BookFile> bookFiles) {
        save(bookFiles);
    }
}
