package com.sollalix.zhuishushenqi.event;

public class BookCreatedEvent {
    private String bookId;

    public BookCreatedEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
