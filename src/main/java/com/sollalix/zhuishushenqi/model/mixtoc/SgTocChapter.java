package com.sollalix.zhuishushenqi.model.mixtoc;

public class SgTocChapter {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
