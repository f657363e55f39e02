package com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.model;

/**
 * Where a tab title sits in the indicator: its bounds and the bounds of its text.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }
}
