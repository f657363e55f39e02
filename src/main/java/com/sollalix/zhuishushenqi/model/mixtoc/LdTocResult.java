package com.sollalix.zhuishushenqi.model.mixtoc;

public class LdTocResult {
    private String src;
    private String title;

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }
}
