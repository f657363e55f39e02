package com.sollalix.zhuishushenqi.model;

public class FreeKey {
    private String key;
    private int order;

    public String getKey() {
        return key;
    }

    public int getOrder() {
        return order;
    }
}
