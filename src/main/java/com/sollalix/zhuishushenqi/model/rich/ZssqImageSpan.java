package com.sollalix.zhuishushenqi.model.rich;

public class ZssqImageSpan {
    private int imageHeight;
    private int imageWidth;
    private String url;

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getUrl() {
        return url;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
