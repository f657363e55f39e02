package com.android.zhuishushenqi.model.db.dbmodel;

import com.android.zhuishushenqi.model.db.dbhelper.DownloadItemInfoHelper;

import java.util.List;

public class DownloadChapterInfo {
    public int totalpage;
    public int partsize;
    public String title;
    public String link;
    public boolean unreadble;
    public int currency;
    public boolean isVip;
    public String chapterId;
    public int downloadedImageNums;
    public String chapterDnldStatus;
    public String tocId;
    public String downingChapterId;
    public int index;
    public Boolean isSelected;
    private List<DownloadItemInfo> itemInfoList;

    public DownloadChapterInfo(int totalpage, int partsize, String title, String link, boolean unreadble, int currency, boolean isVip, String chapterId, int downloadedImageNums, String chapterDnldStatus, String tocId, String downingChapterId, int index, Boolean isSelected) {
        this.totalpage = totalpage;
        this.partsize = partsize;
        this.title = title;
        this.link = link;
        this.unreadble = unreadble;
        this.currency = currency;
        this.isVip = isVip;
        this.chapterId = chapterId;
        this.downloadedImageNums = downloadedImageNums;
        this.chapterDnldStatus = chapterDnldStatus;
        this.tocId = tocId;
        this.downingChapterId = downingChapterId;
        this.index = index;
        this.isSelected = isSelected;
    }

    public DownloadChapterInfo() {
    }

    public int getTotalpage() {
        return this.totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getPartsize() {
        return this.partsize;
    }

    public void setPartsize(int partsize) {
        this.partsize = partsize;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean getUnreadble() {
        return this.unreadble;
    }

    public void setUnreadble(boolean unreadble) {
        this.unreadble = unreadble;
    }

    public int getCurrency() {
        return this.currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getDownloadedImageNums() {
        return this.downloadedImageNums;
    }

    public void setDownloadedImageNums(int downloadedImageNums) {
        this.downloadedImageNums = downloadedImageNums;
    }

    public String getChapterDnldStatus() {
        return this.chapterDnldStatus;
    }

    public void setChapterDnldStatus(String chapterDnldStatus) {
        this.chapterDnldStatus = chapterDnldStatus;
    }

    public String getTocId() {
        return this.tocId;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public String getDowningChapterId() {
        return this.downingChapterId;
    }

    public void setDowningChapterId(String downingChapterId) {
        this.downingChapterId = downingChapterId;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Boolean getIsSelected() {
        return this.isSelected;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** The pages of this chapter, loaded from DownloadItemInfo by toc id and chapter index on first use. */
    public List<DownloadItemInfo> getItemInfoList() {
        if (this.itemInfoList == null) {
            this.itemInfoList = DownloadItemInfoHelper.getInstance().query(this.tocId, this.index);
        }
        return this.itemInfoList;
    }
}
