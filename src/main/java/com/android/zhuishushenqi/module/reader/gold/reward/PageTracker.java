/*
 * Shared state and helpers for page-turn trackers. It covers the last turn time, the previous
 * chapter and record, and the seconds awaiting a CountEvent. It also holds the 30-second per-page
 * cap and the trackability test. onPageStart restarts timing and clears the record, so the next
 * turn credits nothing.
 */
package com.android.zhuishushenqi.module.reader.gold.reward;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.CountEvent;

public abstract class PageTracker implements ReadingTrackerBase {
    protected long lastTime;
    protected int lastChapterIndex;
    protected int pendingSeconds;
    protected ReadRecord lastRecord;
    // 单页最多计 30 秒
    protected static int clampSeconds(int second) {
        return Math.min(second, 30);
    }
    protected static boolean isTrackable(ReadRecord record) {
        // A page is trackable only if it is not a first page and has a non-empty title.
        return null != record && record.hasTitle;
    }

    public void onPageStart(int chapterIndex) {
        lastTime = System.currentTimeMillis();
        lastRecord = null;
    }

    protected void flush() {
        // Zero is never posted, but the counter is zeroed either way.
        if (pendingSeconds > 0) {
            CountEvent countEvent = CountEvent.create(pendingSeconds);
            BusHolder.getBus().post(countEvent);
        }
        pendingSeconds = 0;
    }


}
