package com.sollalix.zhuishushenqi.ui.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public String mBottom;
    public String mContentBottom;
    public int mContentLeft;
    public int mContentRight;
    public String mContentTop;
    public int mLeft;
    public int mRight;
    public String mTop;

    public int width() {
        return 0;
    }
}
