package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class UpReadRecord {
    private boolean ok;
    private Date recordUpdated;

    public Date getRecordUpdated() {
        return recordUpdated;
    }

    public boolean isOk() {
        return ok;
    }
}
