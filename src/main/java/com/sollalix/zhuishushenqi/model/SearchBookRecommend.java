package com.sollalix.zhuishushenqi.model;

public class SearchBookRecommend {
    private SearchBookRecommend.DataBean data;
    private boolean ok;

    public SearchBookRecommend.DataBean getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
