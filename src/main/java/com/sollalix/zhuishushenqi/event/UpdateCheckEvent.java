package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.UpdateMessage;

public class UpdateCheckEvent {

    public UpdateCheckEvent(boolean p0, UpdateMessage p1) {
    }
}
