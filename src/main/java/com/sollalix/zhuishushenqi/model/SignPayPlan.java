package com.sollalix.zhuishushenqi.model;

public class SignPayPlan {
    private String activityId;
    private int day;

    public SignPayPlan(String p0, String p1) {
    }

    public String getActivityId() {
        return activityId;
    }

    public int getDay() {
        return day;
    }
}
