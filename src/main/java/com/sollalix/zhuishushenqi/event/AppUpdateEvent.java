package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.UpdateMessage;

public class AppUpdateEvent {
    private UpdateMessage message;

    public UpdateMessage getMessage() {
        return message;
    }

    public boolean hasUpdate() {
        return false;
    }
}
