package com.sollalix.zhuishushenqi.model;

public class DeleteResult {
    private String code;
    private boolean ok;

    public String getCode() {
        return code;
    }

    public boolean isOk() {
        return ok;
    }
}
