package com.android.zhuishushenqi.model.db.dbmodel;

/**
 * One row per recorded book click; today_time is the day, send_status whether it was reported.
 */
public class BookClickRecord {
    private Long id;
    public String book_id;
    public String today_time;
    public boolean send_status;

    public BookClickRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getToday_time() {
        return this.today_time;
    }

    public void setToday_time(String today_time) {
        this.today_time = today_time;
    }

    public boolean isSendStatus() {
        return this.send_status;
    }

    public void setSendStatus(boolean send_status) {
        this.send_status = send_status;
    }
}
