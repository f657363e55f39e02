/*
 * Marker event whose optional string argument is discarded, so instances carry no data.
 */
package com.sollalix.zhuishushenqi.event;

public class DefaultEvent {
    public DefaultEvent() {
    }

    public DefaultEvent(String text) {
    }
}
