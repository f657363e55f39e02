/*
 * Carries one BookInfo in a package-private field, read through getBook.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BookInfo;

public class BookEvent {

    BookInfo book;

    public BookEvent(BookInfo book) {
        this.book = book;
    }

    public BookInfo getBook() {
        return book;
    }
}
