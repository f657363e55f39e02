/*
 * The factory argument is ignored, so the event carries nothing beyond its type.
 */
package com.sollalix.zhuishushenqi.event;

public class SeedFactoryEvent {

    public static SeedFactoryEvent create(int seedFactory) {
        return new SeedFactoryEvent(seedFactory);
    }

    private SeedFactoryEvent(int seedFactory) {
    }
}
