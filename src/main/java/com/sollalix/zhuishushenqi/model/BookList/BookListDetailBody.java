package com.sollalix.zhuishushenqi.model.BookList;

import java.util.ArrayList;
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

    /** The books of the edited list, as the request sends them: each by its book id. */
    public void translateBooks(List<BookListDetailModel.DataBean.BooksBean> list) {
        books = new ArrayList<>();
        if (list == null) {
            return;
        }
        for (BookListDetailModel.DataBean.BooksBean item : list) {
            if (item != null && item.getBook() != null) {
                BookListItem bookItem = new BookListItem();
                bookItem.book = item.getBook().get_id();
                bookItem.comment = item.getComment();
                books.add(bookItem);
            }
        }
    }

    public static class BookListItem {
        private String book;
        private String comment;

        public String getBook() {
            return book;
        }
    }
}
