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

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
