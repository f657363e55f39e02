package com.sollalix.zhuishushenqi.model.category;

public class CategoryV2StaticsBaseItemBean {
    private int itemType;
    private String title;

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }
}
