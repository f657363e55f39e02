package com.sollalix.zhuishushenqi.model.ydmm;

public class YdmmUrlResultModel {
    private boolean ok;
    private String url;

    public String getUrl() {
        return url;
    }

    public boolean isOk() {
        return ok;
    }
}
