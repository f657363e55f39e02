/*
 * Fixed file-size thresholds in bytes, each with a display label; the constructor takes the size
 * first and the label second.
 */
package com.android.zhuishushenqi.module.localbook.rule;

public enum LocalBookRuleFactory$SizeRuleItem {
    /**
     * 102400 is 100 × 1024 bytes; the next two are 500 × 1024 and 1024 × 1024.
     */
    ITEM_100K(102400L, "大于100K"),
    ITEM_500K(512000L, "大于500K"),
    ITEM_1M(1048576L, "大于1M");
    
    private String mName;
    private long mSize;

    private LocalBookRuleFactory$SizeRuleItem(long size, String name) {
        this.mSize = size;
        this.mName = name;
    }

    public String getRuleName() {
        return this.mName;
    }

    public long getSize() {
        return this.mSize;
    }
}
