package com.sollalix.zhuishushenqi.model;

public class Review {
    private String content;
    private String rating;
    private String title;

    public String getContent() {
        return content;
    }

    public String getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }
}
