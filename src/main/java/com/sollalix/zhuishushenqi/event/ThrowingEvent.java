/*
 * getCount never returns, because throwing null raises a NullPointerException on every call.
 */
package com.sollalix.zhuishushenqi.event;

public class ThrowingEvent {
    public int getCount() {
        throw null;
    }
}
