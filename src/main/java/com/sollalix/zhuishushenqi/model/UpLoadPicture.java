package com.sollalix.zhuishushenqi.model;

public class UpLoadPicture {
    private int code;
    private boolean ok;
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOk() {
        return ok;
    }
}
