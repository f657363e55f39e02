package com.sollalix.zhuishushenqi.event;

public class DownloadItemSuccessEvent {
    private String bookId;
    private int downloadedCount;
    private int totalCount;

    public DownloadItemSuccessEvent(int p0, int p1, String bookId) {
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
