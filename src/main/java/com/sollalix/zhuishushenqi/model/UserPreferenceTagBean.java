package com.sollalix.zhuishushenqi.model;

public class UserPreferenceTagBean {
    private String gender;
    private String majorCate;
    private String name;
    private int type;

    public UserPreferenceTagBean(int p0, int p1) {
    }

    public UserPreferenceTagBean(int p0, int p1, String p2, String p3) {
    }

    public String getGender() {
        return gender;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
