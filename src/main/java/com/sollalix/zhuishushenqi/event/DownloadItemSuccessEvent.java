package com.sollalix.zhuishushenqi.event;

/**
 * One more comic chapter of a book finished downloading.
 */
public class DownloadItemSuccessEvent {
    private final int downloadedCount;
    private final int totalCount;
    private final String bookId;

    public DownloadItemSuccessEvent(int downloadedCount, int totalCount, String bookId) {
        this.downloadedCount = downloadedCount;
        this.totalCount = totalCount;
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
