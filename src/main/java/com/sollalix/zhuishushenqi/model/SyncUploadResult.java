package com.sollalix.zhuishushenqi.model;

public class SyncUploadResult {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
