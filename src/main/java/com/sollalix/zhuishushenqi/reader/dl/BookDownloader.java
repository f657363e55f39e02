package com.sollalix.zhuishushenqi.reader.dl;

import android.text.TextUtils;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.model.db.dbhelper.BookDlRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DownloadProgressEvent;
import com.sollalix.zhuishushenqi.event.DownloadStatusEvent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.MixTocRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

/**
 * Caches the chapters of one book off the reader: the table of contents is fetched, then each
 * chapter of the range, which is saved under the book id and toc id in the chapter cache, named
 * by its URL-encoded link as the reader reads it (paid chapters only where the reader bought them). The
 * book's download record keeps the state the shelf shows: 1 pending, 2 downloading, 3 paused,
 * 4 done, with progress out of total.
 */
public class BookDownloader {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_DONE = 4;

    /**
     * Downloads chapters start (0-based) up to end, exclusive; an end of 0 or less means the last
     * chapter. Runs on the default executor.
     */
    public void download(final String bookId, final int start, final int end) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        TaskExecutor.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                downloadNow(bookId, start, end);
            }
        });
    }

    /**
     * The blocking body of download.
     */
    public void downloadNow(String bookId, int start, int end) {
        BookDlRecordHelper dlHelper = BookDlRecordHelper.getInstance();
        BookReadRecord readRecord = BookReadRecordHelper.getInstance().get(bookId);
        BookDlRecord record = dlHelper.get(bookId);
        if (record == null) {
            dlHelper.create(bookId, readRecord == null ? "" : readRecord.getTitle(),
                    readRecord == null ? "" : readRecord.getAuthor(),
                    readRecord == null ? "" : readRecord.getTocId(), 0, start, 0, STATUS_PENDING);
            record = dlHelper.get(bookId);
        }
        ApiService api = ApiServiceHolder.getInstance().getApiService();
        Toc toc;
        try {
            MixTocRoot root = api.getMixTocRoot(bookId, false, false, null);
            toc = root == null ? null : root.getMixToc();
        } catch (Exception e) {
            e.printStackTrace();
            toc = null;
        }
        ChapterLink[] chapters = toc == null ? null : toc.getChapters();
        if (chapters == null || chapters.length == 0) {
            setStatus(record, STATUS_PAUSED);
            return;
        }
        int last = end <= 0 || end > chapters.length ? chapters.length : end;
        int first = Math.max(0, Math.min(start, last));
        record.setTocId(toc.get_id());
        // the table of contents is kept with the chapters, as the reader keeps it, so that they open offline
        FileCacheUtils.saveToc(bookId, toc.get_id(), "newtoc", toc);
        record.setStart(first);
        record.setTotal(last - first);
        record.setProgress(0);
        setStatus(record, STATUS_RUNNING);
        for (int i = first; i < last; i++) {
            BookDlRecord current = dlHelper.get(bookId);
            if (current != null && current.getStatus() == STATUS_PAUSED) {
                // paused from the shelf: keep what is cached and stop here
                return;
            }
            ChapterLink link = chapters[i];
            try {
                ChapterRoot chapterRoot = api.getChapter(bookId, link.getOrder(), null, toc.get_id(), link.getLink(), null);
                if (chapterRoot == null || chapterRoot.getChapter() == null) {
                    setStatus(record, STATUS_PAUSED);
                    return;
                }
                // a paid chapter the reader has not bought comes without its text: skipped, as the reader's own cache does
                if (!chapterRoot.getChapter().isContentEmpty() && !FileCacheUtils.saveChapter(bookId, toc.get_id(),
                        AppHelper.urlEncode(link.getLink()), chapterRoot.getChapter())) {
                    setStatus(record, STATUS_PAUSED);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                setStatus(record, STATUS_PAUSED);
                return;
            }
            record.setProgress(i - first + 1);
            BookDlRecord latest = dlHelper.get(bookId);
            if (latest != null && latest.getStatus() == STATUS_PAUSED) {
                record.setStatus(STATUS_PAUSED);
            }
            dlHelper.save(record);
            BusHolder.getBus().post(new DownloadProgressEvent(record.getProgress() * 100 / Math.max(1, record.getTotal()), i));
        }
        setStatus(record, STATUS_DONE);
    }

    private void setStatus(BookDlRecord record, int status) {
        if (record == null) {
            return;
        }
        record.setStatus(status);
        BookDlRecordHelper.getInstance().save(record);
        BusHolder.getBus().post(new DownloadStatusEvent(record.getBookId(), status));
    }
}
