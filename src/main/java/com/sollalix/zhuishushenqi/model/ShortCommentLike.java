package com.sollalix.zhuishushenqi.model;

public class ShortCommentLike {
    private String msg;
    private boolean ok;

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }
}
