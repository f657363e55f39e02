package com.sollalix.zhuishushenqi.event;

public class BookUnfeedEvent {
    private String bookId;

    public BookUnfeedEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
