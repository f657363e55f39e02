package com.sollalix.zhuishushenqi.model;

public class UserPreferenceTagBean {
    private String gender;
    private String majorCate;
    private String name;
    private int type;

    public UserPreferenceTagBean(int type, String gender) {
        this.type = type;
        this.gender = gender;
    }

    public UserPreferenceTagBean(int type, String gender, String name, String majorCate) {
        this.type = type;
        this.gender = gender;
        this.name = name;
        this.majorCate = majorCate;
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
