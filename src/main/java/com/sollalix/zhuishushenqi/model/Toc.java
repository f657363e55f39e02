package com.sollalix.zhuishushenqi.model;

public class Toc implements java.io.Serializable {
    private String _id;
    private String cbid;
    private ChapterLink[] chapters;
    private String enSource;
    private String host;
    private String msg;

    public String getCbid() {
        return cbid;
    }

    public ChapterLink[] getChapters() {
        return chapters;
    }

    public String getEnSource() {
        return enSource;
    }

    public String getHost() {
        return host;
    }

    public String getMsg() {
        return msg;
    }

    public String get_id() {
        return _id;
    }

    public void setChapters(ChapterLink[] chapters) {
        this.chapters = chapters;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
