package com.sollalix.zhuishushenqi.model.search;

import java.util.List;

public class SearchRecommendRankModel {
    private List<SearchRecommendRankModel.SearchRecommendRank> data;
    private boolean ok;

    public List<SearchRecommendRankModel.SearchRecommendRank> getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class SearchRecommendRank {
        private String bgColor;
        private SearchRecommendRankModel.SearchRecommendRankBook book;
        private List<String> covers;
        private String fontBgColor;
        private String link;
        private String title;

        public String getBgColor() {
            return bgColor;
        }

        public SearchRecommendRankModel.SearchRecommendRankBook getBook() {
            return book;
        }

        public List<String> getCovers() {
            return covers;
        }

        public String getFontBgColor() {
            return fontBgColor;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SearchRecommendRankBook {
        private String _id;
        private String title;

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }
    }
}
