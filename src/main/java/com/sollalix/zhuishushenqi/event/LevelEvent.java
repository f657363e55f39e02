/*
 * The level argument is ignored, so the event carries nothing beyond its type.
 */
package com.sollalix.zhuishushenqi.event;

public class LevelEvent {
    public LevelEvent(int level) {
    }
}
