package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class AdsConfig2 implements Serializable {
    private List<MenuAd> advertList;
    private int index;

    public List<MenuAd> getAdvertList() {
        return advertList;
    }

    public int getIndex() {
        return index;
    }

    public void setAdvertList(List<MenuAd> advertList) {
        this.advertList = advertList;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
