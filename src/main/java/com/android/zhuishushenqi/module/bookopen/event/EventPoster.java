package com.android.zhuishushenqi.module.bookopen.event;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ReadAdConfigEvent;

/**
 * Tells the reader that the video-ad unlock configuration has been received.
 */
public class EventPoster {

    public static void post() {
        BusHolder.getBus().post(new ReadAdConfigEvent());
    }
}
