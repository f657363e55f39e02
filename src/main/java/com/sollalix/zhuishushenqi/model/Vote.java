package com.sollalix.zhuishushenqi.model;

public class Vote {
    private String content;

    public String getContent() {
        return content;
    }
}
