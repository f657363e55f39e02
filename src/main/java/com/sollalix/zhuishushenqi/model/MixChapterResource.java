package com.sollalix.zhuishushenqi.model;

public class MixChapterResource {
    private String chapter;
    private String host;

    public String getChapter() {
        return chapter;
    }

    public String getHost() {
        return host;
    }
}
