package com.sollalix.zhuishushenqi.model.baseweb;

public class SetOptionButtonEntity {
    private String jumpType;
    private String link;
    private String text;
    private String title;
    private String type;

    public String getJumpType() {
        return jumpType;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
