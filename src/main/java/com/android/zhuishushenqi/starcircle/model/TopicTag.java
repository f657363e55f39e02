/*
 * Couples a name with an enabled flag. Both are set once by the constructor and have no setters.
 */
package com.android.zhuishushenqi.starcircle.model;

public class TopicTag {
    private String name;
    private boolean enabled;

    public TopicTag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }


    public boolean isEnabled() {
        return enabled;
    }
}
