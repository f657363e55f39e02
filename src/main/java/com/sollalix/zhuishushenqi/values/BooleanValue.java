/*
 * Mutable holder for a single boolean that can be changed in place.
 */
package com.sollalix.zhuishushenqi.values;

public class BooleanValue {

    public boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }
}
