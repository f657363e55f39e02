package com.sollalix.zhuishushenqi.model;

public class CommonEntity {
    public String link;
    private boolean linkType;
    public String title;

    public boolean isLinkType() {
        return linkType;
    }
}
