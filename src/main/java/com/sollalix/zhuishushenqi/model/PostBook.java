package com.sollalix.zhuishushenqi.model;

public class PostBook {
    private String _id;
    private boolean allowFree;
    private boolean allowMonthly;
    private boolean serial;
    private String title;

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAllowFree() {
        return allowFree;
    }

    public boolean isAllowMonthly() {
        return allowMonthly;
    }

    public boolean isSerial() {
        return serial;
    }
}
