package com.sollalix.zhuishushenqi.model;

public class BookTagRoot {
    private BookSummary[] books;
    private boolean ok;

    public BookSummary[] getBooks() {
        return books;
    }

    public boolean isOk() {
        return ok;
    }
}
