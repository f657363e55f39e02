package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class AdsConfig implements Serializable {
    private List advertList;
    private long lastDeleteTime;

    public List getAdvertList() {
        return advertList;
    }

    public void setLastDeleteTime(long lastDeleteTime) {
        this.lastDeleteTime = lastDeleteTime;
    }
}
