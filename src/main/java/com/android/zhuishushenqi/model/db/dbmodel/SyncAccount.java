package com.android.zhuishushenqi.model.db.dbmodel;

public class SyncAccount {
    public String uid;
    public java.util.Date updateTime;

    public SyncAccount(String uid, java.util.Date updateTime) {
        this.uid = uid;
        this.updateTime = updateTime;
    }

    public SyncAccount() {
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public java.util.Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(java.util.Date updateTime) {
        this.updateTime = updateTime;
    }
}
