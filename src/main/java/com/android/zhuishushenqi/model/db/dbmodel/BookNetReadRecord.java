package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * A book read from a web source, keyed by its chapter url.
 */
public class BookNetReadRecord {
    private String lastChapterUrl;
    private String bookName;
    private String author;
    private long lastReadTime;
    private long updated;

    public BookNetReadRecord() {
    }

    public String getLastChapterUrl() {
        return this.lastChapterUrl;
    }

    public void setLastChapterUrl(String lastChapterUrl) {
        this.lastChapterUrl = lastChapterUrl;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
