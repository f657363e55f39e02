package com.sollalix.zhuishushenqi.model.BookList;

import java.util.List;

public class BookListDetailBody {
    private List<BookListDetailBody.BookListItem> books;
    private String desc;
    private String title;

    public List<BookListDetailBody.BookListItem> getBooks() {
        return books;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void translateBooks(List p0) {
    }

    public static class BookListItem {
        private String book;

        public String getBook() {
            return book;
        }
    }
}
