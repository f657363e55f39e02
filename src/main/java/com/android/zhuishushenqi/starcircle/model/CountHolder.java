/*
 * Holds a single integer count set by the constructor and exposed only through getCount.
 */
package com.android.zhuishushenqi.starcircle.model;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
