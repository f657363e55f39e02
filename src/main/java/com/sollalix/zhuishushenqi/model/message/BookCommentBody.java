package com.sollalix.zhuishushenqi.model.message;

public class BookCommentBody {

    public BookCommentBody(String p0, String p1) {
    }
}
