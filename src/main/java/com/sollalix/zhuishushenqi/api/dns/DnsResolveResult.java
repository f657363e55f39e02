package com.sollalix.zhuishushenqi.api.dns;

import java.util.Date;

/**
 * One HTTP DNS answer for a host: the address and the time it stops being valid.
 */
public class DnsResolveResult {
    private String ip;
    private Date expiredTime;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }
}
