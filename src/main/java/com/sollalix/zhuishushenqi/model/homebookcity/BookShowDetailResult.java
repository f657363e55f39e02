package com.sollalix.zhuishushenqi.model.homebookcity;

import java.util.List;

public class BookShowDetailResult {
    private BookShowDetailResult.DataBean data;
    private boolean ok;

    public BookShowDetailResult.DataBean getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private List<BookShowDetailResult.DataBean.ChaptersBean> chapters;

        public List<BookShowDetailResult.DataBean.ChaptersBean> getChapters() {
            return chapters;
        }

        public static class ChaptersBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
