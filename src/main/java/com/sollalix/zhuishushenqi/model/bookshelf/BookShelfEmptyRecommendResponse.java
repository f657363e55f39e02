package com.sollalix.zhuishushenqi.model.bookshelf;

import com.android.zhuishushenqi.module.booksshelf.recommend.BookRecommendItem;

public class BookShelfEmptyRecommendResponse implements BookRecommendItem {
    private BookShelfEmptyRecommendResponse.BookBean book;

    public BookShelfEmptyRecommendResponse.BookBean getBook() {
        return book;
    }

    public static class BookBean {
        private String _id;

        public String get_id() {
            return _id;
        }
    }
}
