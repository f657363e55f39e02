package com.sollalix.zhuishushenqi.model;

public class H5Entity {
    private String jumpType;
    private String link;
    private String pageType;
    private String title;

    public String getJumpType() {
        return jumpType;
    }

    public String getLink() {
        return link;
    }

    public String getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }
}
