package com.android.zhuishushenqi.model.db.dbmodel;

public class DirectAdShowBean {
    public String advertid;
    public String adposition;
    public String date;
    public int showNum;
    public java.util.Date created;

    public DirectAdShowBean(String advertid, String adposition, String date, int showNum, java.util.Date created) {
        this.advertid = advertid;
        this.adposition = adposition;
        this.date = date;
        this.showNum = showNum;
        this.created = created;
    }

    public DirectAdShowBean() {
    }

    public String getAdvertid() {
        return this.advertid;
    }

    public void setAdvertid(String advertid) {
        this.advertid = advertid;
    }

    public String getAdposition() {
        return this.adposition;
    }

    public void setAdposition(String adposition) {
        this.adposition = adposition;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getShowNum() {
        return this.showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public java.util.Date getCreated() {
        return this.created;
    }

    public void setCreated(java.util.Date created) {
        this.created = created;
    }
}
