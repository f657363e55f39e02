/*
 * Carries one enabled flag, fixed at construction and read through isEnabled.
 */
package com.sollalix.zhuishushenqi.event;

public class SwitchEvent {
    private boolean enabled;

    public SwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
