package com.android.zhuishushenqi.model.db.dbmodel;

public class DnsCacheRecord {
    public String ip;
    public java.util.Date expiredTime;
    public String host;

    public DnsCacheRecord(String ip, java.util.Date expiredTime, String host) {
        this.ip = ip;
        this.expiredTime = expiredTime;
        this.host = host;
    }

    public DnsCacheRecord() {
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public java.util.Date getExpiredTime() {
        return this.expiredTime;
    }

    public void setExpiredTime(java.util.Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /** True once the expiry time has passed; a record without an expiry time counts as expired. */
    public boolean isExpired() {
        return this.expiredTime == null || this.expiredTime.getTime() <= System.currentTimeMillis();
    }
}
