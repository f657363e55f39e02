/*
 * Gathers and maintains the set of book ids the user has already seen, drawing on read records,
 * reading history and stored exposure records. Deleting old exposures runs asynchronously on the
 * shared executor. Collecting and adding exposures run on the caller's thread.
 */
package com.sollalix.zhuishushenqi.exposure;

import android.os.Process;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadExposureRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.ReadHistoryInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.model.db.dbmodel.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.AppConstants;

import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class BookExposureRecorder {

    /**
     * Queues the pruning on the shared executor and returns at once. The task lowers its own
     * thread to background priority before it touches the database.
     */
    public static void deleteOldExposures() {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                BookReadExposureRecordHelper.getInstance().deleteOldBookExposure();
            }
        });
    }

    /**
     * Merges ids in a fixed order: read records, then reading history, then exposures in all
     * positions, book detail, removal from shelf and no-interest books. An id from a later source
     * is added only if a linear search of the list doesn't find it, so the first occurrence wins;
     * for example, records [a] and history [a, b] give [a, b]. Ids from the read records are not
     * checked against each other.
     */
    public static String[] collectExposedBookIds() {
        List<String> exposeList = new ArrayList();
        for (BookReadRecord bookId : BookReadRecordHelper.getInstance().getAll()) {
            exposeList.add(bookId.getBookId());
        }
        List<ReadHistoryInfo> historyInfoList = ReadHistoryInfoHelper.getInstance().query();
        for (ReadHistoryInfo read : historyInfoList) {
            if (!exposeList.contains(read.getBook_Id())) {
                exposeList.add(read.getBook_Id());
            }
        }
        for (String exposureBookId : BookReadExposureRecordHelper.getInstance().queryBookExposureInAllPosition()) {
            if (!exposeList.contains(exposureBookId)) {
                exposeList.add(exposureBookId);
            }
        }
        for (String exposureBookId : BookReadExposureRecordHelper.getInstance().queryBookExposureInBookDetail()) {
            if (!exposeList.contains(exposureBookId)) {
                exposeList.add(exposureBookId);
            }
        }
        for (String exposureBookId : BookReadExposureRecordHelper.getInstance().queryBookExposureInRemoveBookFromShelf()) {
            if (!exposeList.contains(exposureBookId)) {
                exposeList.add(exposureBookId);
            }
        }
        for (String exposureBookId : BookReadExposureRecordHelper.getInstance().queryBookExposureNoInterestBook()) {
            if (!exposeList.contains(exposureBookId)) {
                exposeList.add(exposureBookId);
            }
        }
        return exposeList.toArray(new String[exposeList.size()]);
    }

    /**
     * True only when the config value is exactly "1"; a missing value or any other string gives
     * false.
     */
    public static boolean isExposureAvoidSwitchOn() {
        return "1".equals(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext().getApplicationContext(), "expsoure_avoid_switch"));
    }

    /**
     * Passes the values straight to the exposure record helper on the calling thread.
     */
    public static void addExposure(String bookId, int secondPage, long openTime) {
        BookReadExposureRecordHelper.getInstance().add(bookId, secondPage, openTime);
    }
}
