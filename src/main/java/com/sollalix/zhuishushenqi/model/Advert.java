package com.sollalix.zhuishushenqi.model;

import android.widget.Button;
import com.sollalix.zhuishushenqi.api.ApiService;

public class Advert {
    private boolean apk;
    private Advert.DataBean data;
    private String desc;
    private String img;
    private String insideLink;
    private String position;
    private boolean read;
    private String screenAdIcon;
    private String title;
    private String url;

    public Advert.DataBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullImg() {
        return ApiService.IMG_BASE_URL + img;
    }

    public String getImg() {
        return img;
    }

    public String getInsideLink() {
        return insideLink;
    }

    public String getPosition() {
        return position;
    }

    public String getScreenAdIcon() {
        return screenAdIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isApk() {
        return apk;
    }

    public boolean isRead() {
        return read;
    }

    public void processClick(Button p0) {
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public static class DataBean {
        public String targetPageDesc;
        public String targetPageImg;
        public long videoPlayTime;
    }
}
