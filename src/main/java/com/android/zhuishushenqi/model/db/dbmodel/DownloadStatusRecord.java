package com.android.zhuishushenqi.model.db.dbmodel;

public class DownloadStatusRecord {
    public String book_id;
    public int totalDownPageCnt;
    public int totalChapterPage;
    public int curDownloadCnt;
    public int curChapterIdx;
    public int curChapterCounter;
    public long curAllFileDownSize;
    public int currentDownloadStatus;

    public DownloadStatusRecord(String book_id, int totalDownPageCnt, int totalChapterPage, int curDownloadCnt, int curChapterIdx, int curChapterCounter, long curAllFileDownSize, int currentDownloadStatus) {
        this.book_id = book_id;
        this.totalDownPageCnt = totalDownPageCnt;
        this.totalChapterPage = totalChapterPage;
        this.curDownloadCnt = curDownloadCnt;
        this.curChapterIdx = curChapterIdx;
        this.curChapterCounter = curChapterCounter;
        this.curAllFileDownSize = curAllFileDownSize;
        this.currentDownloadStatus = currentDownloadStatus;
    }

    public DownloadStatusRecord() {
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public int getTotalDownPageCnt() {
        return this.totalDownPageCnt;
    }

    public void setTotalDownPageCnt(int totalDownPageCnt) {
        this.totalDownPageCnt = totalDownPageCnt;
    }

    public int getTotalChapterPage() {
        return this.totalChapterPage;
    }

    public void setTotalChapterPage(int totalChapterPage) {
        this.totalChapterPage = totalChapterPage;
    }

    public int getCurDownloadCnt() {
        return this.curDownloadCnt;
    }

    public void setCurDownloadCnt(int curDownloadCnt) {
        this.curDownloadCnt = curDownloadCnt;
    }

    public int getCurChapterIdx() {
        return this.curChapterIdx;
    }

    public void setCurChapterIdx(int curChapterIdx) {
        this.curChapterIdx = curChapterIdx;
    }

    public int getCurChapterCounter() {
        return this.curChapterCounter;
    }

    public void setCurChapterCounter(int curChapterCounter) {
        this.curChapterCounter = curChapterCounter;
    }

    public long getCurAllFileDownSize() {
        return this.curAllFileDownSize;
    }

    public void setCurAllFileDownSize(long curAllFileDownSize) {
        this.curAllFileDownSize = curAllFileDownSize;
    }

    public int getCurrentDownloadStatus() {
        return this.currentDownloadStatus;
    }

    public void setCurrentDownloadStatus(int currentDownloadStatus) {
        this.currentDownloadStatus = currentDownloadStatus;
    }
}
