package com.sollalix.zhuishushenqi.model.bookhelp;

import com.sollalix.zhuishushenqi.model.PostComment;

public class AnswerCommentList {
    private PostComment[] comments;
    private String next;
    private boolean ok;

    public PostComment[] getComments() {
        return comments;
    }

    public String getNext() {
        return next;
    }

    public boolean isOk() {
        return ok;
    }
}
