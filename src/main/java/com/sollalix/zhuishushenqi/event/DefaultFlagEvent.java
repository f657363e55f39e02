/*
 * Marker event whose optional boolean argument is discarded, so instances carry no data.
 */
package com.sollalix.zhuishushenqi.event;

public class DefaultFlagEvent {
    public DefaultFlagEvent() {
    }

    public DefaultFlagEvent(boolean flag) {
    }
}
