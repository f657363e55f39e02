/*
 * Carries one book record's values: a type, id, title, author, cover, follower and word counts, a
 * retention ratio and a from/to pair. Every value goes in through a setter, but only id, title,
 * from and to can be read back, so toString is the only place the other six fields are read.
 */
package com.android.zhuishushenqi.module.homebookcity.bookinfo;

import app.util.AppUtils;

public class BookInfo2{
    private String type;
    private String id;
    private String title;
    private String author;
    private String cover;
    private int latelyFollower;
    private int wordCount;
    private double retentionRatio;
    private int from;
    private int to;

    public int getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTo() {
        return to;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    @Override
    public String toString() {
        // Builds one line that lists all ten fields in declaration order, with the string fields
        // quoted. The line is labelled BookInfoParseBean rather than with this class's name, so
        // search logs for that label.
        StringBuilder sb = AppUtils.newBuilder("BookInfoParseBean{type='");
        AppUtils.appendCharBetween(sb, type, '\'', ", id='");
        AppUtils.appendCharBetween(sb, id, '\'', ", title='");
        AppUtils.appendCharBetween(sb, title, '\'', ", author='");
        AppUtils.appendCharBetween(sb, author, '\'', ", cover='");
        AppUtils.appendCharBetween(sb, cover, '\'', ", latelyFollower=");
        return AppUtils.appendIntChar(sb.append(latelyFollower).append(", wordCount=").append(wordCount)
                .append(", retentionRatio=").append(retentionRatio)
                .append(", from=").append(from).append(", to="), to, '}');
    }
}
