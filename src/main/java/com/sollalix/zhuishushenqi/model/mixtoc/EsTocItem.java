package com.sollalix.zhuishushenqi.model.mixtoc;

public class EsTocItem {
    private String chapter_name;
    private String curl;
    private int sort;

    public String getChapter_name() {
        return chapter_name;
    }

    public String getCurl() {
        return curl;
    }

    public int getSort() {
        return sort;
    }
}
