package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.util.Date;
import java.util.List;

public class BookSummary extends BookCornerBean {
    private String _id;
    private List<String> aliases;
    private String author;
    private String cat;
    private String cover;
    private HighLight highlight;
    private String lastChapter;
    private int latelyFollower;
    private String majorCate;
    private String minorCate;
    private String otherReadRatio;
    private String promLink;
    private float retentionRatio;
    private String shortIntro;
    private String[] tags;
    private String title;
    private Date updated;
    private float weight;
    private int wordCount;

    public List<String> getAliases() {
        return aliases;
    }

    public String getAuthor() {
        return author;
    }

    public String getCat() {
        return cat;
    }

    public String getCover() {
        return cover;
    }

    public String getFullCover() {
        return ApiService.IMG_BASE_URL + cover + "-coverxxl";
    }

    public String getFullCoverLarge() {
        return ApiService.IMG_BASE_URL + cover + "-coverxxl";
    }

    public HighLight getHighlight() {
        return highlight;
    }

    public String getId() {
        return _id;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public String getMinorCate() {
        return minorCate;
    }

    public String getOtherReadRatio() {
        return otherReadRatio;
    }

    public String getPromLink() {
        return promLink;
    }

    public float getRetentionRatio() {
        return retentionRatio;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public String[] getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdated() {
        return updated;
    }

    public float getWeight() {
        return weight;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this._id = id;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public void setMinorCate(String minorCate) {
        this.minorCate = minorCate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
}
