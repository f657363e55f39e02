package com.sollalix.zhuishushenqi.event;

/**
 * Book cache download of a book; type 1 is a start.
 */
public class DownloadEvent {
    public final String bookId;
    public final int type;

    public DownloadEvent(String bookId, int type) {
        this.bookId = bookId;
        this.type = type;
    }
}
