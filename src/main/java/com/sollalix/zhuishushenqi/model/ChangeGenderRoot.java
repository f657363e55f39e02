package com.sollalix.zhuishushenqi.model;

public class ChangeGenderRoot {
    private boolean ok;
    private String code;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }
}
