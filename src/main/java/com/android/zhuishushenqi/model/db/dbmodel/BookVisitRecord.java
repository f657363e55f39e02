package com.android.zhuishushenqi.model.db.dbmodel;

public class BookVisitRecord {
    public String bookId;
    public boolean hasGroup;

    public BookVisitRecord(String bookId, boolean hasGroup) {
        this.bookId = bookId;
        this.hasGroup = hasGroup;
    }

    public BookVisitRecord() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean getHasGroup() {
        return this.hasGroup;
    }

    public void setHasGroup(boolean hasGroup) {
        this.hasGroup = hasGroup;
    }
}
