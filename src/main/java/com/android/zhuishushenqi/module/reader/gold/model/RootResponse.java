/*
 * Base response carrying an error code and message; isOk treats only an ecode of zero as success.
 */
package com.android.zhuishushenqi.module.reader.gold.model;

public class RootResponse {
    private int ecode;
    private String message;

    public int getEcode() {
        return this.ecode;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isOk() {
        return this.ecode == 0;
    }
}
