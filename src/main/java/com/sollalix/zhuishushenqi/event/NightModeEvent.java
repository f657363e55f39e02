package com.sollalix.zhuishushenqi.event;

/**
 * The reader switched between day and night theme.
 */
public class NightModeEvent {
    public final boolean nightMode;

    public NightModeEvent(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
