/*
 * Holds one int, built only through the static create factory because the constructor is private.
 */
package com.sollalix.zhuishushenqi.event;

public class CountEvent {
    private int value;

    private CountEvent(int value) {
        this.value = value;
    }

    public static CountEvent create(int value) {
        return new CountEvent(value);
    }

    public int getValue() {
        return this.value;
    }
}
