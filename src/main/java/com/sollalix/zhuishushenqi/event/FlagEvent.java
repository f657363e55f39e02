/*
 * Carries one boolean flag, fixed at construction and read through getFlag.
 */
package com.sollalix.zhuishushenqi.event;

public class FlagEvent {
    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
