package com.android.zhuishushenqi.model.event;

public class NewUserWalfareEvent {

    public NewUserWalfareEvent(boolean p0) {
    }
}
