/*
 * Immutable holder for one boolean, set at construction and read through getFlag.
 */
package com.sollalix.zhuishushenqi.pay.ydmm.monthly.event;

public class FlagHolder {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
