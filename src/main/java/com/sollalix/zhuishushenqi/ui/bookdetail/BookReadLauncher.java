/*
 * Opens the reader from the book detail page, either from the start of the book or from its saved
 * read record. setBookInfo must be called first, because both open methods return without doing
 * anything while bookInfo is null. They also return when the activity is gone or params is
 * missing. An EPUB entry finishes the detail activity instead of opening the reader.
 * openReaderWithRecord also adds a read-history entry when none exists, brings older record types
 * up to date, records a read event and runs the params' exposure reporting.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.reader.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;

import java.util.Date;
import java.util.HashMap;
import com.android.zhuishushenqi.model.db.dbhelper.ReadHistoryInfoHelper;

public class BookReadLauncher {
    /**
     * Supplies the activity, the book id and whether the book is on the shelf; the constructor
     * reads its activity, so it must be non-null there.
     */
    private BookShelfHelper host;
    private BookDetailParams params;
    private BookInfo bookInfo;
    private Activity activity;

    public BookReadLauncher(BookShelfHelper host, BookDetailParams params) {
        this.host = host;
        this.params = params;
        this.activity = host.activity;
    }

    /**
     * Adds a read-history entry only when none exists for the host's book id; the entry itself is
     * built from the app-wide current BookSummary.
     */
    private void addDownloadTask() {
        BookSummary summary = AppState.getInstance().getBookInfo();
        if (!ReadHistoryInfoHelper.getInstance().findBookByID(host.getBookId())) {
            // The last argument is the calling thread's CPU time in milliseconds plus 3,600,000
            // (one hour), cast to int; with 1,500 ms of thread time it is 3,601,500.
            ReadHistoryInfoHelper.getInstance().add(summary.getId(), "", summary.getTitle(), summary.getAuthor(), DateHelper.formatDateMinute(new Date(System.currentTimeMillis())), "", 0, 0, summary.getFullCoverLarge(), (int) (SystemClock.currentThreadTimeMillis() + 3600000L));
        }
    }

    /**
     * Uses source page 3 and opens straight away; unlike openReaderWithRecord it neither updates
     * the record nor reports anything.
     */
    public void openReader() {
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || this.params == null) {
            return;
        }
        if (this.host == null) {
            return;
        }
        if (this.params.fromEpub) {
            this.activity.finish();
            return;
        }
        if (bookInfo == null) {
            return;
        }
        BookReadRecord record = BookReadRecordHelper.getInstance().get(this.host.getBookId());
        ReaderOtherIntentParam.Builder builder = new ReaderOtherIntentParam.Builder();
        builder.fromSourcePage(3);
        builder.bookInfoSource(params.sourceName);
        builder.questionUser(params.isQuestionUser);
        builder.noQuestionOrAnswerUser(params.isNoQuestionOrAnswerUser);
        ReaderOtherIntentParam other = builder.build();
        // A record is resumed only when it exists and the book is on the shelf; for a book off the
        // shelf the record is ignored and the book opens from the start.
        if (record == null || !this.host.isOnShelf()) {
            new ReaderLauncher(this.activity, other).openBook(bookInfo);
        } else {
            new ReaderLauncher(this.activity, other).openRecord(record);
        }
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * fromAutoDownload true skips adding the read-history entry, and startreading marks the open
     * as continue-reading from the detail page.
     */
    public void openReaderWithRecord(boolean fromAutoDownload, boolean startreading) {
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || this.params == null) {
            return;
        }
        if (this.host == null) {
            return;
        }
        if (this.params.fromEpub) {
            this.activity.finish();
            return;
        }
        if (bookInfo == null) {
            return;
        }
        try {
            BookReadRecord record = BookReadRecordHelper.getInstance().get(this.host.getBookId());
            ReaderOtherIntentParam.Builder builder = new ReaderOtherIntentParam.Builder();
            builder.fromSourcePage(2);
            builder.bookInfoSource(this.params.sourceName);
            builder.questionUser(this.params.isQuestionUser);
            builder.noQuestionOrAnswerUser(this.params.isNoQuestionOrAnswerUser);
            builder.fromBookDetailContinueRead(startreading);
            ReaderOtherIntentParam other = builder.build();
            if (record == null || !this.host.isOnShelf()) {
                if (!fromAutoDownload) {
                    addDownloadTask();
                }
                if (!this.params.fromBookList && !this.params.fromReview && !this.params.fromNormalPost) {
                    boolean fromBookListH5 = this.params.fromBookListH5;
                }
                new ReaderLauncher(this.activity, other).openBook(bookInfo);
                if (this.params.fromSearchToBookDetail) {
                    int flag = AppConstants.flag;
                }
            } else {
                // Brings a record saved with no content type, or as epub or picture, in line with
                // the current book before opening it. Any failure here is swallowed, so the reader
                // still opens from the record.
                try {
                    String contentType = record.getContentType();
                    if (contentType == null) {
                        record.setContentType(bookInfo.getContentType());
                        record.setMajorCate(bookInfo.getMajorCate());
                        BookReadRecordHelper.getInstance().save(record);
                    } else {
                        if ("epub".equals(contentType)) {
                            record.setContentType(bookInfo.getContentType());
                            record.setMajorCate(bookInfo.getMajorCate());
                            BookReadRecordHelper.getInstance().save(record);
                        }
                        // For picture records the size type is copied instead of the major
                        // category.
                        if ("picture".equals(contentType)) {
                            record.setContentType(bookInfo.getContentType());
                            record.setSizetype(bookInfo.getSizetype());
                            BookReadRecordHelper.getInstance().save(record);
                        }
                    }
                } catch (Exception e) {
                }
                new ReaderLauncher(this.activity, other).openRecord(record);
                if (this.params.fromSearchToBookDetail) {
                    int flag = AppConstants.flag;
                }
            }
            HashMap eventParams = new HashMap();
            eventParams.put("param1", this.host.getBookId());
            // The question title is added as param8 only when it is non-empty.
            if (!TextUtils.isEmpty(this.params.exposureQuestionTitle)) {
                eventParams.put("param8", this.params.exposureQuestionTitle);
            }
            AppHelper.recordEventWithParams("30", AppHelper.buildEventId(), this.params.localCode, eventParams);
            int flag = AppConstants.flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a caught exception, but not after any of the early returns above.
        this.params.reportExposure(true);
    }
}
