package com.android.zhuishushenqi.model.db.dbmodel;

public class AudioHistoryRecord {
    public String userId;
    public String bookId;
    public String name;
    public String desc;
    public String imgUrl;
    public int track;
    public int lastTime;
    public long lastRead;
    public boolean kuwo;

    public AudioHistoryRecord(String userId, String bookId, String name, String desc, String imgUrl, int track, int lastTime, long lastRead, boolean kuwo) {
        this.userId = userId;
        this.bookId = bookId;
        this.name = name;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.track = track;
        this.lastTime = lastTime;
        this.lastRead = lastRead;
        this.kuwo = kuwo;
    }

    public AudioHistoryRecord() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTrack() {
        return this.track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public int getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastRead() {
        return this.lastRead;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public boolean getKuwo() {
        return this.kuwo;
    }

    public void setKuwo(boolean kuwo) {
        this.kuwo = kuwo;
    }
}
