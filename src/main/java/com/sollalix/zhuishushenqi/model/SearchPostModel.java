package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SearchPostModel {
    private List<SearchPostModel.SearchPost> posts;
    private int total;

    public List<SearchPostModel.SearchPost> getPosts() {
        return posts;
    }

    public int getTotal() {
        return total;
    }

    /** A post found by the community search. */
    public static class SearchPost {
        private String _id;
        private String title;
        private String content;
        private String contentMsg;
        private String block;
        private User author;
        private Book book;
        private HighLight highlight;
        private String created;
        private String updated;
        private int commentCount;
        private int likeCount;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getContentMsg() {
            return contentMsg;
        }

        public String getBlock() {
            return block;
        }

        public User getAuthor() {
            return author;
        }

        public Book getBook() {
            return book;
        }

        public HighLight getHighlight() {
            return highlight;
        }

        public String getCreated() {
            return created;
        }

        public String getUpdated() {
            return updated;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }
    }
}
