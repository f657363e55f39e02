/*
 * Book entry that extends BookCornerBean with an id, title, author, cover path, word count,
 * follower count, retention ratio and an int from/to pair. Its one derived value is the full cover
 * address built from ApiService.IMG_BASE_URL in getFullCover, which implements the abstract method
 * of the base class. All other members are plain getters and setters.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

public class BookDetailRange extends BookCornerBean {
    /**
     * BookId and BookTitle start with capitals, unlike the other fields, so anything that maps by
     * field name uses exactly those keys.
     */
    private String BookId;
    private String BookTitle;
    private String author;
    private String cover;
    private int from;
    private int latelyFollower;
    private double retentionRatio;
    private int to;
    private int wordCount;

    public String getAuthor() {
        return this.author;
    }

    public String getBookId() {
        return this.BookId;
    }

    public String getBookTitle() {
        return this.BookTitle;
    }

    public String getCover() {
        return this.cover;
    }

    public int getFrom() {
        return this.from;
    }

    @Override
    public String getFullCover() {
        // Joins IMG_BASE_URL, the cover path and the "-coverxxl" suffix with no separator between
        // them. Example: cover "/a/b" gives IMG_BASE_URL + "/a/b-coverxxl". A null cover is
        // appended as the text "null".
        return new StringBuilder().append(ApiService.IMG_BASE_URL).append(this.cover).append("-coverxxl").toString();
    }

    public int getLatelyFollower() {
        return this.latelyFollower;
    }

    public double getRetentionRatio() {
        return this.retentionRatio;
    }

    public int getTo() {
        return this.to;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(String bookId) {
        this.BookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.BookTitle = bookTitle;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
