package com.sollalix.zhuishushenqi.model;

public class CommentDetail {
    private PostComment comment;
    private boolean ok;

    public PostComment getComment() {
        return comment;
    }

    public boolean isOk() {
        return ok;
    }
}
