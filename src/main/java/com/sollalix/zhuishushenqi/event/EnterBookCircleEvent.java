package com.sollalix.zhuishushenqi.event;

public class EnterBookCircleEvent {

    public EnterBookCircleEvent(boolean p0) {
    }
}
