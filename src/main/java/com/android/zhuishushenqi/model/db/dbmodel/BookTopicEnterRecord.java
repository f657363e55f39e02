package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * Highest post count of a book community seen when entering it.
 */
public class BookTopicEnterRecord {
    private String book_id;
    private int visitCount;

    public BookTopicEnterRecord() {
    }

    public BookTopicEnterRecord(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public int getVisitCount() {
        return this.visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
