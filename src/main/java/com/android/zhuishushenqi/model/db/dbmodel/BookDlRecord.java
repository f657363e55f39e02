package com.android.zhuishushenqi.model.db.dbmodel;

public class BookDlRecord {
    public String bookId;
    public String bookTitle;
    public String author;
    public String tocId;
    public int mode;
    public int start;
    public int progress;
    public int total;
    public int status;
    public java.util.Date created;

    public BookDlRecord(String bookId, String bookTitle, String author, String tocId, int mode, int start, int progress, int total, int status, java.util.Date created) {
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.author = author;
        this.tocId = tocId;
        this.mode = mode;
        this.start = start;
        this.progress = progress;
        this.total = total;
        this.status = status;
        this.created = created;
    }

    public BookDlRecord() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return this.bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTocId() {
        return this.tocId;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public java.util.Date getCreated() {
        return this.created;
    }

    public void setCreated(java.util.Date created) {
        this.created = created;
    }
}
