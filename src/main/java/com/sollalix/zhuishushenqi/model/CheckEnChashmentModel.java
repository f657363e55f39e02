package com.sollalix.zhuishushenqi.model;

public class CheckEnChashmentModel {
    private boolean check;
    private boolean ok;

    public boolean isCheck() {
        return check;
    }

    public boolean isOk() {
        return ok;
    }
}
