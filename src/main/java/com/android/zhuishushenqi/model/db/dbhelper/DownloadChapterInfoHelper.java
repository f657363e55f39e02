/*
 * Tracks download status per chapter, grouped by a tocId and identified within it by chapterId.
 * Rows are added singly or in one transaction and removed by tocId. Status changes are raw UPDATE
 * statements that either pause a whole tocId or set one chapter's status. Statuses are stored and
 * compared as strings. Each raw statement runs through NBSSQLiteInstrumentation when the database
 * object is a SQLiteDatabase, and through the greenDAO Database otherwise.
 */
package com.android.zhuishushenqi.model.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;

import com.android.zhuishushenqi.base.BaseDao;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfo;
import com.android.zhuishushenqi.model.db.dbmodel.DownloadChapterInfoDao;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class DownloadChapterInfoHelper extends BaseDao<DownloadChapterInfo, DownloadChapterInfoDao> {

    private static volatile DownloadChapterInfoHelper sInstance;

    public static DownloadChapterInfoHelper getInstance() {
        if (sInstance == null) {
            synchronized (DownloadChapterInfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new DownloadChapterInfoHelper();
                }
            }
        }
        return sInstance;
    }

    public void add(DownloadChapterInfo info) {
        // A row with the same key is replaced rather than duplicated.
        getDao().insertOrReplace(info);
    }

    public void delete(String tocId) {
        // Removes every chapter row under the tocId; unlike some other helpers, there is no
        // empty-id check.
        String sql = "delete from DownloadChapterInfo where tocId = ? ";
        Object[] bindArgs = {tocId};
        Database database = getDao().getDatabase();
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, bindArgs);
        }
    }

    /**
     * Inserts the whole list in one transaction, replacing existing rows that have the same key.
     */
    public void insertOrUpdateChapterInfo(List<DownloadChapterInfo> info) {
        getDao().insertOrReplaceInTx(info);
    }

    /**
     * Builds UPDATE DownloadChapterInfo SET status =? WHERE tocId =? AND status =?, so only rows
     * whose status is currently "2" become "5" and rows in any other status stay as they are.
     */
    public void pauseDownload(String tocId) {
        String table = "DownloadChapterInfo";
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("UPDATE ").append(table).append(" SET ");
        String chapterDnldStatus = DownloadChapterInfoDao.Properties.ChapterDnldStatus.columnName;
        sqlBuilder.append(chapterDnldStatus).append(" =?").append(" WHERE ");
        String tocIdColumName = DownloadChapterInfoDao.Properties.TocId.columnName;
        sqlBuilder.append(tocIdColumName).append(" =?").append(" AND ");
        sqlBuilder.append(chapterDnldStatus).append(" =?");
        String sql = sqlBuilder.toString();
        Database database = getDao().getDatabase();
        // Order follows the placeholders: the new status, then the tocId, then the status being
        // matched. Both statuses are bound as strings, matching how the column is compared in
        // query.
        Object[] bindArgs = {"5", tocId, "2"};
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, bindArgs);
        }
    }

    public List<DownloadChapterInfo> query(String tocId) {
        return getDao().queryBuilder().where(DownloadChapterInfoDao.Properties.TocId.eq(tocId))
                .list();
    }

    /**
     * The second argument filters on the status string exactly; for example, passing "2" returns
     * only that tocId's rows whose status equals "2".
     */
    public List<DownloadChapterInfo> query(String tocId, String s) {
        return getDao().queryBuilder().where(DownloadChapterInfoDao.Properties.TocId.eq(tocId),
                DownloadChapterInfoDao.Properties.ChapterDnldStatus.eq(s)).list();
    }

    /**
     * Unlike pauseDownload, this sets the status whatever it was before, and only for the single
     * chapter matching both tocId and chapter id.
     */
    public void updataStatus(String tocId, String id, String state) {
        String table = "DownloadChapterInfo";
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("UPDATE ").append(table).append(" SET ");
        String columnName = DownloadChapterInfoDao.Properties.ChapterDnldStatus.columnName;
        sqlBuilder.append(columnName).append(" =?").append(" WHERE ");
        columnName = DownloadChapterInfoDao.Properties.TocId.columnName;
        sqlBuilder.append(columnName).append(" =?").append(" AND ");
        // columnName is reused three times; each append must follow its reassignment, or the wrong
        // column ends up in the clause.
        columnName = DownloadChapterInfoDao.Properties.ChapterId.columnName;
        sqlBuilder.append(columnName).append(" =?");
        String sql = sqlBuilder.toString();
        Database database = getDao().getDatabase();
        // Bound in placeholder order: the new status, the tocId, then the chapter id.
        Object[] bindArgs = {state, tocId, id};
        if (!((Object) database instanceof SQLiteDatabase)) {
            database.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, sql, bindArgs);
        }
    }

    @Override
    protected DownloadChapterInfoDao getDao() {
        return mDbHelper.getSession().getDownloadChapterInfoDao();
    }
}
