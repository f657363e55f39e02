package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * Last known cloud record time of a book for a user.
 */
public class BookRecordV3 {
    private String bookId;
    private String userId;
    public String type;
    private java.util.Date updated;
    private java.util.Date recordUpdated;
    private java.util.Date modifyTime;

    public BookRecordV3() {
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

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public java.util.Date getUpdated() {
        return this.updated;
    }

    public void setUpdated(java.util.Date updated) {
        this.updated = updated;
    }

    public java.util.Date getRecordUpdated() {
        return this.recordUpdated;
    }

    public void setRecordUpdated(java.util.Date recordUpdated) {
        this.recordUpdated = recordUpdated;
    }

    public java.util.Date getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(java.util.Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
