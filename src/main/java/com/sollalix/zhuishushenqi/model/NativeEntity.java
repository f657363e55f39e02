package com.sollalix.zhuishushenqi.model;

public class NativeEntity {
    private String _id;
    private String code;
    private String jumpType;
    private String pageType;

    public String getCode() {
        return code;
    }

    public String getId() {
        return _id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getPageType() {
        return pageType;
    }
}
