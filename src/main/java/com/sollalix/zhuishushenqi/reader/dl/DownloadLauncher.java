package com.sollalix.zhuishushenqi.reader.dl;

import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;

/**
 * Starts caching a shelf book's chapters: from a read record, or from a book id and a chapter
 * count.
 */
public class DownloadLauncher {

    /**
     * Caches chapters start up to end of the record's book; an end of 0 or less means all.
     */
    public void startDownload(BookReadRecord record, int start, int end) {
        if (record == null) {
            return;
        }
        new BookDownloader().download(record.getBookId(), start, end);
    }

    /**
     * Caches count chapters from start; a count of 0 or less means all.
     */
    public void startDownloadById(String bookId, int start, int count) {
        new BookDownloader().download(bookId, start, count <= 0 ? 0 : start + count);
    }
}
