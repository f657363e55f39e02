package com.sollalix.zhuishushenqi.model;

public class SignPayPlan {
    private String activityId;
    private String day;

    public SignPayPlan(String day, String activityId) {
        this.day = day;
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getDay() {
        return day;
    }
}
