package com.sollalix.zhuishushenqi.model;

public class PostCommentResult {
    private String id;
    private String code;
    private String msg;
    private boolean ok;
    private boolean ugcExamine;

    public String getCode() {
        return code;
    }

    /** The stored comment's id. */
    public String getId() {
        return id;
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
