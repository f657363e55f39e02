package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class CategoryBook {
    private String _id;
    private String author;
    private String cover;
    private String latelyFollower;
    private String majorCate;
    private float retentionRatio;
    private String shortIntro;
    private String title;

    public String getAuthor() {
        return author;
    }

    public String getFullCover() {
        return ApiService.IMG_BASE_URL + cover + "-coverxxl";
    }

    public String getId() {
        return _id;
    }

    public String getLatelyFollower() {
        return latelyFollower;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public float getRetentionRatio() {
        return retentionRatio;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public String getTitle() {
        return title;
    }
}
