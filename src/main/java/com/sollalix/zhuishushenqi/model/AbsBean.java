package com.sollalix.zhuishushenqi.model;

public class AbsBean {
    public boolean ok;

    public boolean isOk() {
        return ok;
    }
}
