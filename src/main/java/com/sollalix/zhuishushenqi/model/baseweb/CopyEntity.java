/*
 * Holds one string to copy, read and written through plain accessors.
 */
package com.sollalix.zhuishushenqi.model.baseweb;

public class CopyEntity {
    private String copyStr;       //复制内容

    public String getCopyStr() {
        return copyStr;
    }

    public void setCopyStr(String copyStr) {
        this.copyStr = copyStr;
    }
}
