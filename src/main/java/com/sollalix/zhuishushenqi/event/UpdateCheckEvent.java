package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.UpdateMessage;

/**
 * Result of the app update check.
 */
public class UpdateCheckEvent {
    public final boolean hasUpdate;
    public final UpdateMessage message;

    public UpdateCheckEvent(boolean hasUpdate, UpdateMessage message) {
        this.hasUpdate = hasUpdate;
        this.message = message;
    }

    public boolean hasUpdate() {
        return hasUpdate;
    }

    public UpdateMessage getMessage() {
        return message;
    }
}
