package com.sollalix.zhuishushenqi.model.BookList;

public class BookListCommentBody {
    private String replyTo;
    private String content;
    private String bookListId;

    public BookListCommentBody(String bookListId, String content, String replyTo) {
        this.bookListId = bookListId;
        this.content = content;
        this.replyTo = replyTo;
    }

    public String getBookListId() {
        return bookListId;
    }
}
