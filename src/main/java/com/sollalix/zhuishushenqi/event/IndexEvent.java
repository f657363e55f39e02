/*
 * Carries one int index, fixed at construction and read through getIndex.
 */
package com.sollalix.zhuishushenqi.event;

public class IndexEvent {
    private int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
