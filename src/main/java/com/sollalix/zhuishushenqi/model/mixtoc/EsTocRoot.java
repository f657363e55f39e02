package com.sollalix.zhuishushenqi.model.mixtoc;

public class EsTocRoot {
    private EsTocItem[] items;

    public EsTocItem[] getItems() {
        return items;
    }
}
