/*
 * Mutable holder for a single int that can be changed in place.
 */
package com.sollalix.zhuishushenqi.values;

public class IntValue {

    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
