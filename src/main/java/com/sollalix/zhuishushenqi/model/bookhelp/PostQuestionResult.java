package com.sollalix.zhuishushenqi.model.bookhelp;

public class PostQuestionResult {
    private String _id;
    private String code;
    private String error;
    private boolean ok;
    private boolean ugcExamine;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getId() {
        return _id;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isUgcExamine() {
        return ugcExamine;
    }
}
