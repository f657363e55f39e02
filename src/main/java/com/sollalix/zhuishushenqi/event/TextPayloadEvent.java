package com.sollalix.zhuishushenqi.event;

/**
 * Carries one string, the id of the book the event is about.
 */
public class TextPayloadEvent {
    private final String bookId;

    public TextPayloadEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
