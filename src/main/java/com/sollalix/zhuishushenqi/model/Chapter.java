package com.sollalix.zhuishushenqi.model;

public class Chapter implements java.io.Serializable {
    private String body;
    private String content;
    private boolean contentEmpty;
    private String title;

    public String getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public boolean isContentEmpty() {
        return contentEmpty;
    }
}
