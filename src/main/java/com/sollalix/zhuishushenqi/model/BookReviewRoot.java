package com.sollalix.zhuishushenqi.model;

import com.google.gson.annotations.SerializedName;

/** A page of a book's reviews, with their total. */
public class BookReviewRoot {
    private boolean ok;
    @SerializedName(value = "reviews", alternate = {"posts"})
    private BookReview[] reviews;
    private int total;

    public boolean isOk() {
        return ok;
    }

    public BookReview[] getReviews() {
        return reviews;
    }

    public int getTotal() {
        return total;
    }
}
