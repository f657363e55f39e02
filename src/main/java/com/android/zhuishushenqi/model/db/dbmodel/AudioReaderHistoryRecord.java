package com.android.zhuishushenqi.model.db.dbmodel;

public class AudioReaderHistoryRecord {
    public String userId;
    public String bookId;
    public String bookName;
    public String chapterName;
    public String imgUrl;
    public int track;
    public String lastTime;
    public int fromSource;
    public Long updataTime;

    public AudioReaderHistoryRecord(String userId, String bookId, String bookName, String chapterName, String imgUrl, int track, String lastTime, int fromSource, Long updataTime) {
        this.userId = userId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.imgUrl = imgUrl;
        this.track = track;
        this.lastTime = lastTime;
        this.fromSource = fromSource;
        this.updataTime = updataTime;
    }

    public AudioReaderHistoryRecord() {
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

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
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

    public String getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getFromSource() {
        return this.fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public Long getUpdataTime() {
        return this.updataTime;
    }

    public void setUpdataTime(Long updataTime) {
        this.updataTime = updataTime;
    }
}
