package com.sollalix.zhuishushenqi.model;

public class BookHelpSummary {
    private String _id;
    private Author author;
    private int commentCount;
    private String created;
    private boolean haveImage;
    private String state;
    private String title;

    public String get_id() {
        return _id;
    }

    public Author getAuthor() {
        return author;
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

    public boolean isHaveImage() {
        return haveImage;
    }
}
