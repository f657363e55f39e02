package com.sollalix.zhuishushenqi.event;

/**
 * Asks the book-list tab with this tag ("fragment_tag_publish", "fragment_tag_draft") to reload.
 */
public class BookListRefreshEvent {
    public final String fragmentTag;

    public BookListRefreshEvent(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }
}
