/*
 * Mutable bean pairing an IP string with a speed value. Until their setters run, they read as null
 * and 0.0.
 */
package com.android.zhuishushenqi.diagnosis.model;

public class ProbeResult {
    private String ip;
    private double speed;

    public String getIp() {
        return this.ip;
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
