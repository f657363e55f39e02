package com.android.zhuishushenqi.feature.community.model.event;

public class NativeSubscribeEvent {
    private boolean enabled;
    private String name;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
