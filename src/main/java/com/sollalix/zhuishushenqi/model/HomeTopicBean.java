package com.sollalix.zhuishushenqi.model;

public class HomeTopicBean {
    public String block;
    private String iconRes;
    private int localIconRes;
    private boolean male;
    public String name;

    public HomeTopicBean(String name, String iconRes, boolean male, String block) {
        this.name = name;
        this.iconRes = iconRes;
        this.male = male;
        this.block = block;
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
