package com.sollalix.zhuishushenqi.model;

public class ComplianceResult {
    private int appVersion;
    private boolean ok;

    public int getAppVersion() {
        return appVersion;
    }

    public boolean isOk() {
        return ok;
    }
}
