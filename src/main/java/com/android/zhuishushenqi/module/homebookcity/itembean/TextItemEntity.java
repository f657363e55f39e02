/*
 * Holds a single text string as a list row, plus the view type a multi-type adapter reads through
 * getItemType.
 */
package com.android.zhuishushenqi.module.homebookcity.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextItemEntity implements MultiItemEntity {

    private int itemType;
    private String text;

    public String getText() {
        return text;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns 0 unless setItemType has run.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
