package com.android.zhuishushenqi.model.event;

public class ZsRemoteToastEvent {
    private String msg;

    public ZsRemoteToastEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
