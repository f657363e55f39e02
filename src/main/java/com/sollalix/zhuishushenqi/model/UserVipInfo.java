package com.sollalix.zhuishushenqi.model;

public class UserVipInfo {
    private boolean appUpdateReward;
    private int code;
    private long dueInMs;
    private boolean ok;

    public int getCode() {
        return code;
    }

    public long getDueInMs() {
        return dueInMs;
    }

    public boolean isAppUpdateReward() {
        return appUpdateReward;
    }

    public boolean isOk() {
        return ok;
    }
}
