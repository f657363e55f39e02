package com.sollalix.zhuishushenqi.model.unreachbook;

public class UnReachableBookEnty {
    private String data;
    private boolean ok;

    public String getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }
}
