package com.sollalix.zhuishushenqi.model;

import android.graphics.Bitmap;

public class ShareAvatarBean {
    private Bitmap avatarBitmap;
    private String height;
    private String width;
    private String x;
    private String y;

    public void setAvatarBitmap(Bitmap avatarBitmap) {
        this.avatarBitmap = avatarBitmap;
    }

    public void setHeight(String height) {
        this.height = height;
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
