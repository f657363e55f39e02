package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean;
import java.util.List;

public class BookShelfTopRecommendBookResponse {
    private boolean ok;
    private BookShelfTopRecommendBookResponse.RecommendActivityBean recommendData;

    public BookShelfTopRecommendBookResponse.RecommendActivityBean getRecommendData() {
        return recommendData;
    }

    public boolean isOk() {
        return ok;
    }

    public static class RecommendActivityBean {
        private List<BookShelfEmptyRecommendBean> book;
        private String style;

        public List<BookShelfEmptyRecommendBean> getBook() {
            return book;
        }

        public String getStyle() {
            return style;
        }
    }
}
