package com.sollalix.zhuishushenqi.model;

public class LoginNoticeConfigBean {
    private LoginNoticeConfigBean.DataBean data;

    public LoginNoticeConfigBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int freeChapterCount;
        private int showLoginChapterCount;

        public int getFreeChapterCount() {
            return freeChapterCount;
        }

        public int getShowLoginChapterCount() {
            return showLoginChapterCount;
        }
    }
}
