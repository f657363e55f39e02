/*
 * The flag argument is ignored, so the event carries nothing beyond its type.
 */
package com.sollalix.zhuishushenqi.event;

public class SilentEvent {
    public SilentEvent(boolean flag) {
    }
}
