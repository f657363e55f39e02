package com.sollalix.zhuishushenqi.model;

public class ClearResult {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
