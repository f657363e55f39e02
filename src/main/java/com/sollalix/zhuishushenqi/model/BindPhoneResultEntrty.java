package com.sollalix.zhuishushenqi.model;

public class BindPhoneResultEntrty {
    private String code;
    private boolean ok;

    public String getCode() {
        return code;
    }

    public boolean isOk() {
        return ok;
    }
}
