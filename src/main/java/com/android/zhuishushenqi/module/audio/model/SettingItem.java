package com.android.zhuishushenqi.module.audio.model;

public class SettingItem {
    private boolean itemSelected;
    private String itemText;

    public SettingItem(String itemText) {
        this.itemText = itemText;
    }

    public String getItemText() {
        return itemText;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }
}
