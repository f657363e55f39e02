package com.sollalix.zhuishushenqi.model.community;

import java.util.List;

public class BookBestReviewRoot {
    private boolean ok;
    private List<BookBestReviewRoot.PostsBean> posts;

    public List<BookBestReviewRoot.PostsBean> getPosts() {
        return posts;
    }

    public boolean isOk() {
        return ok;
    }

    public static class PostsBean {
        private String _id;
        private String title;
        private String content;
        private BookBestReviewRoot.PostsBean.HelpfulBean helpful;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public BookBestReviewRoot.PostsBean.HelpfulBean getHelpful() {
            return helpful;
        }

        public String get_id() {
            return _id;
        }

        public static class HelpfulBean {
            private int yes;

            public int getYes() {
                return yes;
            }
        }
    }
}
