package com.android.zhuishushenqi.model.event;

public class OpenNoticeSettingEvent {
    public String from;
}
