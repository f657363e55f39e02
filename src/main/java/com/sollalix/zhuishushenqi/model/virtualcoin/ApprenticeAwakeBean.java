package com.sollalix.zhuishushenqi.model.virtualcoin;

public class ApprenticeAwakeBean {
    private boolean hasTask;
    private boolean ok;

    public boolean isHasTask() {
        return hasTask;
    }

    public boolean isOk() {
        return ok;
    }
}
