package com.sollalix.zhuishushenqi.model;

public class BookListRoot {
    private String books;

    public String getBooks() {
        return books;
    }
}
