package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * One exposure of a book at a position (page kind) at a time.
 */
public class BookReadExposureRecord {
    private Long id;
    private String bookId;
    private int position;
    private long bookExposureTimeStump;

    public BookReadExposureRecord() {
    }

    public BookReadExposureRecord(String bookId, int position, long bookExposureTimeStump) {
        this.bookId = bookId;
        this.position = position;
        this.bookExposureTimeStump = bookExposureTimeStump;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getBookExposureTimeStump() {
        return this.bookExposureTimeStump;
    }

    public void setBookExposureTimeStump(long bookExposureTimeStump) {
        this.bookExposureTimeStump = bookExposureTimeStump;
    }
}
