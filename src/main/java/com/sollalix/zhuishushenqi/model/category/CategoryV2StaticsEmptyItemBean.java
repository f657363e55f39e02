package com.sollalix.zhuishushenqi.model.category;

public class CategoryV2StaticsEmptyItemBean extends CategoryV2StaticsBaseItemBean {
    private int emptyViewHeight;

    public int getEmptyViewHeight() {
        return emptyViewHeight;
    }

    public void setEmptyViewHeight(int emptyViewHeight) {
        this.emptyViewHeight = emptyViewHeight;
    }
}
