package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class BookShelfTopic {
    private String bookId;
    private String cover;
    private String fullCover;
    private int postCount;
    private String title;

    public String getBookId() {
        return bookId;
    }

    public String getFullCover() {
        if (fullCover != null) {
            return fullCover;
        }
        return ApiService.IMG_BASE_URL + cover + "-coverxxl";
    }

    public int getPostCount() {
        return postCount;
    }

    public String getTitle() {
        return title;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setFullCover(String fullCover) {
        this.fullCover = fullCover;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
