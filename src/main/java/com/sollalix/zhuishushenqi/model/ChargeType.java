package com.sollalix.zhuishushenqi.model;

public class ChargeType {
    private ChargePlan[] plan;
    private String type;

    public ChargePlan[] getPlan() {
        return plan;
    }

    public String getType() {
        return type;
    }
}
