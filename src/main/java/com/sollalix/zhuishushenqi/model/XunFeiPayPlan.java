/*
 * Carries payment plan parameters as six String fields with plain getters and setters. price,
 * packId and resId are strings here too, so any numeric use needs parsing by the caller.
 */
package com.sollalix.zhuishushenqi.model;

public class XunFeiPayPlan {
    private String deviceId;
    private String packId;
    private String param1;
    private String param2;
    /**
     * The price is text, not a number, and is null until set.
     */
    private String price;
    private String resId;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getPackId() {
        return this.packId;
    }

    public String getParam1() {
        return this.param1;
    }

    public String getParam2() {
        return this.param2;
    }

    public String getPrice() {
        return this.price;
    }

    public String getResId() {
        return this.resId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
