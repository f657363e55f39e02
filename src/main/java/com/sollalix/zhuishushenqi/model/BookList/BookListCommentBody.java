package com.sollalix.zhuishushenqi.model.BookList;

public class BookListCommentBody {
    private String bookListId;

    public BookListCommentBody(String p0, String p1, String p2) {
    }

    public String getBookListId() {
        return bookListId;
    }
}
