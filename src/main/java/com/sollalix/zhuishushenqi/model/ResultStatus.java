package com.sollalix.zhuishushenqi.model;

public class ResultStatus {
    private int code;
    private boolean ok;

    public int getCode() {
        return code;
    }

    public boolean isOk() {
        return ok;
    }
}
