/*
 * Holds one reading position for a book: the table-of-contents entry (tocId and tocName), the
 * title being read, a chapter order, a word index within it and an update time kept as a string.
 * CloudReadRecordDao persists it: it builds objects through the seven-argument constructor and
 * fills existing ones through the setters.
 */
package com.android.zhuishushenqi.model.db.dbmodel;

import app.util.AppUtils;

public class CloudReadRecord {
    private String bookId;
    /**
     * -1 applies only to objects made by the no-argument constructor; the full constructor
     * overwrites it.
     */
    private int bookOrder = -1;
    private String readTitle;
    private String tocId;
    private String tocName;
    private String upDateTime;
    /**
     * Starts at 0, the beginning of the text, unless set otherwise.
     */
    private int wordIndex = 0;

    public CloudReadRecord() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public int getBookOrder() {
        return this.bookOrder;
    }

    public String getReadTitle() {
        return this.readTitle;
    }

    public String getTocId() {
        return this.tocId;
    }

    public String getTocName() {
        return this.tocName;
    }

    public String getUpDateTime() {
        return this.upDateTime;
    }

    public int getWordIndex() {
        return this.wordIndex;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookOrder(int bookOrder) {
        this.bookOrder = bookOrder;
    }

    public void setReadTitle(String readTitle) {
        this.readTitle = readTitle;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public void setTocName(String tocName) {
        this.tocName = tocName;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }

    /**
     * Labels each field in the order tocId, bookId, tocName, readTitle, bookOrder, wordIndex,
     * upDateTime; string fields sit inside single quotes and the two ints are appended bare.
     */
    public String toString() {
        StringBuilder builder = AppUtils.newBuilder("CloudReadRecord{tocId='");
        AppUtils.appendCharBetween(builder, this.tocId, '\'', ", bookId='");
        AppUtils.appendCharBetween(builder, this.bookId, '\'', ", tocName='");
        AppUtils.appendCharBetween(builder, this.tocName, '\'', ", readTitle='");
        AppUtils.appendCharBetween(builder, this.readTitle, '\'', ", bookOrder=");
        builder.append(this.bookOrder);
        builder.append(", wordIndex=");
        builder.append(this.wordIndex);
        builder.append(", upDateTime='");
        return AppUtils.appendTwoChars(builder, this.upDateTime, '\'', '}');
    }

    /**
     * Parameter order follows the table's column order (tocId first, bookId second), which
     * CloudReadRecordDao.readEntity relies on when passing cursor values positionally.
     */
    public CloudReadRecord(String tocId, String bookId, String tocName, String readTitle, int bookOrder, int wordIndex, String upDateTime) {
        this.tocId = tocId;
        this.bookId = bookId;
        this.tocName = tocName;
        this.readTitle = readTitle;
        this.bookOrder = bookOrder;
        this.wordIndex = wordIndex;
        this.upDateTime = upDateTime;
    }
}
