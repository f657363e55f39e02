package com.sollalix.zhuishushenqi.model.message;

public class BookCommentBody {
    private String replyTo;
    private String content;

    public BookCommentBody(String content, String replyTo) {
        this.content = content;
        this.replyTo = replyTo;
    }
}
