package com.sollalix.zhuishushenqi.ui.search.newsearch.entity;

import com.sollalix.zhuishushenqi.model.unreachbook.UnreachableBookInfo;

public class UnreachableBookEntity extends SearchResultEntity {
    private UnreachableBookInfo.UnreachableBookInfoBean bookInfo;

    public UnreachableBookEntity(UnreachableBookInfo.UnreachableBookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
        setItemType(RESULT_ENTITY_UNREACHABLE_BOOK);
    }

    public UnreachableBookInfo.UnreachableBookInfoBean getBookInfo() {
        return bookInfo;
    }
}
