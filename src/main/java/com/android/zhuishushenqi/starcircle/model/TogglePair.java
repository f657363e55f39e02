/*
 * Holds two booleans fixed at construction. getFirst and getSecond return them in the order they
 * were passed.
 */
package com.android.zhuishushenqi.starcircle.model;

public class TogglePair {

    private boolean first, second;

    public TogglePair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public boolean getSecond() {
        return second;
    }

    public boolean getFirst() {
        return first;
    }
}
