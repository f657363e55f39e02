package com.sollalix.zhuishushenqi.model;

public class BookRankDetail {
    private String _id;
    private String author;
    private String cat;
    private String cover;
    private int latelyFollower;
    private String retentionRatio;
    private String shortIntro;
    private String title;

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public void setRetentionRatio(String retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
