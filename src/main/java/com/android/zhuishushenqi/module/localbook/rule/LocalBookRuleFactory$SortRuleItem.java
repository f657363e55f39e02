/*
 * Six sort options for local book lists, each pairing an integer sort code with its display name.
 */
package com.android.zhuishushenqi.module.localbook.rule;

public enum LocalBookRuleFactory$SortRuleItem {
    /**
     * The codes run 0 to 5 in declaration order, so each code matches its constant's ordinal.
     */
    ITEM_DATE(0, "按时间排序"),
    ITEM_DATE_REVERSE(1, "按时间逆序"),
    ITEM_SIZE(2, "按文件从大到小"),
    ITEM_SIZE_UP(3, "按文件从小到大"),
    ITEM_NAME(4, "按名称排序"),
    ITEM_NAME_REVERSE(5, "按名称逆序");
    
    private String mSortName;
    private int mSortType;

    private LocalBookRuleFactory$SortRuleItem(int sortType, String sortName) {
        this.mSortName = sortName;
        this.mSortType = sortType;
    }

    public String getSortName() {
        return this.mSortName;
    }

    public int getSortType() {
        return this.mSortType;
    }
}
