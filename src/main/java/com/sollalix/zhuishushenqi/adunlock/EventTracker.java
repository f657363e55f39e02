package com.sollalix.zhuishushenqi.adunlock;

import com.sollalix.zhuishushenqi.util.LogUtil;

/**
 * Counts the app-event batches that AppHelper hands off once its buffer is full; the count and
 * the time of the last hand-off go to the debug log.
 */
public class EventTracker {
    private static volatile EventTracker instance;

    private int flushCount;
    private long lastFlushTime;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void flush() {
        flushCount++;
        lastFlushTime = System.currentTimeMillis();
        LogUtil.debug("EventTracker", "event batch " + flushCount + " flushed at " + lastFlushTime);
    }
}
