package com.sollalix.zhuishushenqi.model.baseweb;

public class CoinSignEntity {
    private String activityId;
    private String day;

    public String getActivityId() {
        return activityId;
    }

    public String getDay() {
        return day;
    }
}
