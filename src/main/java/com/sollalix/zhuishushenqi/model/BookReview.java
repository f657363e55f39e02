package com.sollalix.zhuishushenqi.model;

public class BookReview {
    public String _id;
    public Author author;
    public String content;
    public String created;
    public BookReview.HelpfulBean helpful;
    public int rating;
    public String state;
    public String title;

    public static class HelpfulBean {
        private String yes;

        public String getYes() {
            return yes;
        }
    }
}
