package com.sollalix.zhuishushenqi.model;

public class BookListRoot {
    private CategoryBook[] books;

    public CategoryBook[] getBooks() {
        return books;
    }
}
