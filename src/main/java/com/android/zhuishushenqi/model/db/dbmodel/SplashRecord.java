package com.android.zhuishushenqi.model.db.dbmodel;

public class SplashRecord {
    public String splashId;
    public String link;
    public String img3x4;
    public String insideLink;
    public java.util.Date start;
    public java.util.Date end;
    public boolean isShow;

    public SplashRecord(String splashId, String link, String img3x4, String insideLink, java.util.Date start, java.util.Date end, boolean isShow) {
        this.splashId = splashId;
        this.link = link;
        this.img3x4 = img3x4;
        this.insideLink = insideLink;
        this.start = start;
        this.end = end;
        this.isShow = isShow;
    }

    public SplashRecord() {
    }

    public String getSplashId() {
        return this.splashId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImg3x4() {
        return this.img3x4;
    }

    public void setImg3x4(String img3x4) {
        this.img3x4 = img3x4;
    }

    public String getInsideLink() {
        return this.insideLink;
    }

    public void setInsideLink(String insideLink) {
        this.insideLink = insideLink;
    }

    public java.util.Date getStart() {
        return this.start;
    }

    public void setStart(java.util.Date start) {
        this.start = start;
    }

    public java.util.Date getEnd() {
        return this.end;
    }

    public void setEnd(java.util.Date end) {
        this.end = end;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
