package com.sollalix.zhuishushenqi.event;

public class BookShelfChangedEvent {
    public boolean added;
    public String bookId;
    public boolean onShelf;

    public BookShelfChangedEvent(String bookId, boolean p1) {
        this.bookId = bookId;
    }
}
