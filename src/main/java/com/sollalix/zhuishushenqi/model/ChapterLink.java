package com.sollalix.zhuishushenqi.model;

public class ChapterLink implements java.io.Serializable {
    private String _id;
    private int currency;
    private int easouIndex;
    private String leidianTk;
    private String link;
    private boolean lock;
    private int order;
    private int partsize;
    private String title;
    private int totalpage;
    private boolean unreadble;
    private boolean vip;

    public int getCurrency() {
        return currency;
    }

    public int getEasouIndex() {
        return easouIndex;
    }

    public String getId() {
        return _id;
    }

    public String getLeidianTk() {
        return leidianTk;
    }

    public String getLink() {
        return link;
    }

    public int getOrder() {
        return order;
    }

    public int getPartsize() {
        return partsize;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public boolean getUnreadble() {
        return unreadble;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isVip() {
        return vip;
    }

    public void setEasouIndex(int easouIndex) {
        this.easouIndex = easouIndex;
    }

    public void setLeidianTk(String leidianTk) {
        this.leidianTk = leidianTk;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
