package com.sollalix.zhuishushenqi.model;

public class NewUserSendVourBean {
    private long day;
    private int num;
    private boolean ok;

    public long getDay() {
        return day;
    }

    public int getNum() {
        return num;
    }

    public boolean isOk() {
        return ok;
    }
}
