package com.sollalix.zhuishushenqi.model;

public class NewPostRoot {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
