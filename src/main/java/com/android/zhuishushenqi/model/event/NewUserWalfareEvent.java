package com.android.zhuishushenqi.model.event;

/**
 * Whether the new-user welfare entry should be shown.
 */
public class NewUserWalfareEvent {
    public final boolean show;

    public NewUserWalfareEvent(boolean show) {
        this.show = show;
    }
}
