package com.sollalix.zhuishushenqi.model;

public class ChangeNickNameRoot {
    private boolean ok;
    private String code;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }
}
