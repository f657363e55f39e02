package com.sollalix.zhuishushenqi.event;

/**
 * A book was added to (onShelf true) or removed from the shelf.
 */
public class BookShelfChangedEvent {
    public final String bookId;
    public final boolean onShelf;

    public BookShelfChangedEvent(String bookId, boolean onShelf) {
        this.bookId = bookId;
        this.onShelf = onShelf;
    }
}
