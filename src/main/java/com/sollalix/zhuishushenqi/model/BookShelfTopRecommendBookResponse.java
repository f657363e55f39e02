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
        private String adid;
        private String image;
        private String link;
        private boolean login;
        private int exposure;
        private int click;

        public String getAdid() {
            return adid;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public boolean isLogin() {
            return login;
        }

        public int getExposure() {
            return exposure;
        }

        public int getClick() {
            return click;
        }

        public List<BookShelfEmptyRecommendBean> getBook() {
            return book;
        }

        public String getStyle() {
            return style;
        }
    }
}
