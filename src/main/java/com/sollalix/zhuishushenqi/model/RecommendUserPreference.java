package com.sollalix.zhuishushenqi.model;

import java.util.ArrayList;

public class RecommendUserPreference {
    private ArrayList<RecommendUserPreference.DataBean> data;
    private int maxSelect;
    private boolean ok;

    public ArrayList<RecommendUserPreference.DataBean> getData() {
        return data;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private ArrayList<RecommendUserPreference.DataBean.CatsBean> cats;
        private String gender;

        public ArrayList<RecommendUserPreference.DataBean.CatsBean> getCats() {
            return cats;
        }

        public String getGender() {
            return gender;
        }

        public static class CatsBean {
            private String majorCate;
            private String name;

            public String getMajorCate() {
                return majorCate;
            }

            public String getName() {
                return name;
            }
        }
    }
}
