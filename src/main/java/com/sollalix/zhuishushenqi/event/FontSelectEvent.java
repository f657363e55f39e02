package com.sollalix.zhuishushenqi.event;

public class FontSelectEvent {

    public FontSelectEvent(String p0) {
    }
}
