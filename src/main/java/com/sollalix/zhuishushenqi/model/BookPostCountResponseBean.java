/*
 * Response holder that adds three integer counts to the code inherited from Root. All three
 * default to 0 until set.
 */
package com.sollalix.zhuishushenqi.model;

public class BookPostCountResponseBean extends Root {
    //评论数
    private int book;
    //书评数
    private int review;
    //热议数
    private int shortReview;

    public int getBook() {
        return book;
    }

    public int getReview() {
        return review;
    }

    public int getShortReview() {
        return shortReview;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public void setShortReview(int shortReview) {
        this.shortReview = shortReview;
    }

    /**
     * Wraps each int in quotes, so book=5 prints as book='5'. It reads code from Root.
     */
    @Override
    public String toString() {
        return "BookPostCountResponseBean{" +
                "book='" + book + '\'' +
                ", review='" + review + '\'' +
                ", shortReview='" + shortReview + '\'' +
                ", code='" + code + '\'' +
               '}';

    }
}
