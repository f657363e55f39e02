package com.android.zhuishushenqi.model.db.dbmodel;

public class BookListRecord {
    public String userId;
    public String booklistId;

    public BookListRecord(String userId, String booklistId) {
        this.userId = userId;
        this.booklistId = booklistId;
    }

    public BookListRecord() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBooklistId() {
        return this.booklistId;
    }

    public void setBooklistId(String booklistId) {
        this.booklistId = booklistId;
    }
}
