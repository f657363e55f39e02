package com.sollalix.zhuishushenqi.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

public class Advert implements java.io.Serializable {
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

    /**
     * Opens what the advert points at: its inside link when it has one, else its web page; the
     * advert then counts as read.
     */
    public void processClick(View view) {
        Context context = view.getContext();
        Intent intent = null;
        if (!TextUtils.isEmpty(insideLink)) {
            try {
                intent = new InsideLinkIntent(context, insideLink);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (intent == null && !TextUtils.isEmpty(url)) {
            intent = WebIntentFactory.createWebIntent(context, title, url);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
        read = true;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public static class DataBean implements java.io.Serializable {
        public String targetPageDesc;
        public String targetPageImg;
        public String videoPlayTime;
    }
}
