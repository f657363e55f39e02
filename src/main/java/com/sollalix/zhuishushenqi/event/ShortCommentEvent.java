package com.sollalix.zhuishushenqi.event;

public class ShortCommentEvent {

    public ShortCommentEvent(boolean p0) {
    }
}
