package com.sollalix.zhuishushenqi.model;

public class PostCommentResult {
    private String code;
    private String msg;
    private boolean ok;
    private boolean ugcExamine;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isUgcExamine() {
        return ugcExamine;
    }
}
