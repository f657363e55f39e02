package com.sollalix.zhuishushenqi.model;

public class HomeTopicBean {
    public String block;
    private String iconRes;
    private int localIconRes;
    private boolean male;
    public String name;

    public HomeTopicBean(String p0, String p1, boolean male, String p3) {
        this.male = male;
    }

    public String getBlock() {
        return block;
    }

    public String getIconRes() {
        return iconRes;
    }

    public int getLocalIconRes() {
        return localIconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isMale() {
        return male;
    }
}
