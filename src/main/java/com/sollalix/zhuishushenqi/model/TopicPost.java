package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class TopicPost {
    private String _id;
    private Author author;
    private String block;
    private TopicPost.BookBean book;
    private int commentCount;
    private String created;
    private String state;
    private String title;
    private String type;
    private int voteCount;

    public Author getAuthor() {
        return author;
    }

    public String getBlock() {
        return block;
    }

    public TopicPost.BookBean getBook() {
        return book;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreated() {
        return created;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String get_id() {
        return _id;
    }

    public static class BookBean {
        private String cover;

        public String getFullCover() {
            return ApiService.IMG_BASE_URL + cover + "-coverxxl";
        }
    }
}
