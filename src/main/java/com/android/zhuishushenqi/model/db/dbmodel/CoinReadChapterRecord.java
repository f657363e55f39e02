package com.android.zhuishushenqi.model.db.dbmodel;

public class CoinReadChapterRecord {
    public String chapterId;
    public long readTimeSTamp;

    public CoinReadChapterRecord(String chapterId, long readTimeSTamp) {
        this.chapterId = chapterId;
        this.readTimeSTamp = readTimeSTamp;
    }

    public CoinReadChapterRecord() {
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public long getReadTimeSTamp() {
        return this.readTimeSTamp;
    }

    public void setReadTimeSTamp(long readTimeSTamp) {
        this.readTimeSTamp = readTimeSTamp;
    }
}
