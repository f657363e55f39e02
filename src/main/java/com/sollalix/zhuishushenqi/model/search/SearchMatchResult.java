package com.sollalix.zhuishushenqi.model.search;

public class SearchMatchResult {
    private String data;
    private boolean ok;

    public String getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }
}
