package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;

public class UnreachableBookEntity extends SearchResultEntity {
    private UnreachableBookInfo.UnreachableBookInfoBean bookInfo;
    private int sensorsExposurePosition;

    public UnreachableBookEntity(UnreachableBookInfo.UnreachableBookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    public UnreachableBookInfo.UnreachableBookInfoBean getBookInfo() {
        return bookInfo;
    }
}
