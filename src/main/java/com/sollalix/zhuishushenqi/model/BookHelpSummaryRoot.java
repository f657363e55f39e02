package com.sollalix.zhuishushenqi.model;

/** A page of posts of a forum block (the book-help list), with the block's total. */
public class BookHelpSummaryRoot {
    private boolean ok;
    private BookHelpSummary[] posts;
    private int total;

    public boolean isOk() {
        return ok;
    }

    public BookHelpSummary[] getPosts() {
        return posts;
    }

    public int getTotal() {
        return total;
    }
}
