package com.sollalix.zhuishushenqi.event;

public class DownloadStatusEvent {
    private String bookId;
    private int status;

    public DownloadStatusEvent(String bookId, int status) {
        this.bookId = bookId;
        this.status = status;
    }

    public String getBookId() {
        return bookId;
    }

    public int getStatus() {
        return status;
    }
}
