package com.android.zhuishushenqi.module.bookopen.event;

public class EventPoster {

    public static void post() {
    }
}
