package com.sollalix.zhuishushenqi.model;

public class MhdInfo {
    private String clickrate;
    private String coverurl;
    private String description;
    private String name;

    public String getClickrate() {
        return clickrate;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
