package com.sollalix.zhuishushenqi.model;

public class PostRoot {
    private int code;
    private boolean ok;

    public int getCode() {
        return code;
    }

    public boolean isOk() {
        return ok;
    }
}
