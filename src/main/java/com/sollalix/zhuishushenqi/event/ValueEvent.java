/*
 * Holds one int value. The constructor is private, so create, which stores its value argument on a
 * new instance, is the way to build one.
 */
package com.sollalix.zhuishushenqi.event;

public class ValueEvent {
    private int value;

    private ValueEvent() {
    }

    public static ValueEvent create(int first, int second, int value) {
        ValueEvent valueEvent = new ValueEvent();
        valueEvent.value = value;
        return valueEvent;
    }

    public int getValue() {
        return this.value;
    }
}
