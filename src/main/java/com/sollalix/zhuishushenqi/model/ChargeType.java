package com.sollalix.zhuishushenqi.model;

public class ChargeType implements java.io.Serializable {
    private ChargePlan[] plan;
    private String type;

    public ChargePlan[] getPlan() {
        return plan;
    }

    public String getType() {
        return type;
    }
}
