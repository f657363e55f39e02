package com.sollalix.zhuishushenqi.model;

public class ShareErweimaBean {
    private String erweimaUrl;
    private String height;
    private float scaleX;
    private float scaleY;
    private String width;
    private String x;
    private String y;

    public void setErweimaUrl(String erweimaUrl) {
        this.erweimaUrl = erweimaUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
