package com.sollalix.zhuishushenqi.model.starcircle;

public class TopicResult {
    private int code;
    private String msg;
    private boolean ok;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }
}
