package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class Book {
    private String _id;
    private String author;
    private String cover;
    private String majorCate;
    private String title;

    public String getAuthor() {
        return author;
    }

    public String getFullCover() {
        return ApiService.IMG_BASE_URL + cover + "-coverxxl";
    }

    public String getMajorCate() {
        return majorCate;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }
}
