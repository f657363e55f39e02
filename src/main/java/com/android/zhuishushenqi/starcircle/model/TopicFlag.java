/*
 * Holds one enabled flag set at construction. The constructor's label argument is not stored.
 */
package com.android.zhuishushenqi.starcircle.model;

public class TopicFlag {
    private boolean enabled;
    public TopicFlag(boolean enabled, String label) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
