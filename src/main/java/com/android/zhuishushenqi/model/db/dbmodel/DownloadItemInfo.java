package com.android.zhuishushenqi.model.db.dbmodel;

public class DownloadItemInfo {
    public String imageUrl;
    public String downStatus;
    public String tocId;
    public String chapterId;
    public int index;

    public DownloadItemInfo(String imageUrl, String downStatus, String tocId, String chapterId, int index) {
        this.imageUrl = imageUrl;
        this.downStatus = downStatus;
        this.tocId = tocId;
        this.chapterId = chapterId;
        this.index = index;
    }

    public DownloadItemInfo() {
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownStatus() {
        return this.downStatus;
    }

    public void setDownStatus(String downStatus) {
        this.downStatus = downStatus;
    }

    public String getTocId() {
        return this.tocId;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
