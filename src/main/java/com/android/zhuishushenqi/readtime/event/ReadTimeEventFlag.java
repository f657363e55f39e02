/*
 * Carries a single boolean, fixed at construction and read back through getEnabled.
 */
package com.android.zhuishushenqi.readtime.event;

public final class ReadTimeEventFlag {
    private final boolean enabled;

    public ReadTimeEventFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
