package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * Pending shelf change of a book to sync (type: see BookSyncRecordHelper.getTypeId).
 */
public class BookSyncRecord {
    private String bookId;
    private String userId;
    private int type;
    private java.util.Date updated;

    public BookSyncRecord() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public java.util.Date getUpdated() {
        return this.updated;
    }

    public void setUpdated(java.util.Date updated) {
        this.updated = updated;
    }
}
