/*
 * The seed argument is ignored, so the event carries nothing beyond its type.
 */
package com.sollalix.zhuishushenqi.event;

public class SeedEvent {

    public SeedEvent(int seed) {
    }
}
