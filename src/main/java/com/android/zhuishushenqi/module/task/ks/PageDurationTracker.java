/*
 * Lazily created singleton that keeps a stack of PageRecord timestamps taken from
 * SystemClock.elapsedRealtime. Callers reset it, then push a record with onPageShow.
 * getPageShowDuration reports the milliseconds since the top record started, and the seconds
 * variant rounds that value.
 */
package com.android.zhuishushenqi.module.task.ks;

import android.os.SystemClock;
import android.text.format.DateUtils;

import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.Stack;

public class PageDurationTracker {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PageDurationTracker instance;
    private long totalDuration = 0L;
    private Stack<PageRecord> pageStack;

    private PageDurationTracker() {
        pageStack = new Stack<>();
    }

    public static PageDurationTracker getInstance() {
        if (instance == null) {
            synchronized (PageDurationTracker.class) {
                if (instance == null) {
                    instance = new PageDurationTracker();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        // The next getInstance builds a new tracker with an empty stack; code still holding the
        // old reference keeps the old records.
        instance = null;
    }

    public void onPageShow() {
        pageStack.push(new PageRecord());
    }

    public long getPageShowDuration() {
        // Stack.clone is a shallow copy, so popping it leaves the real stack untouched.
        Stack<PageRecord> ts = (Stack<PageRecord>) pageStack.clone();
        long pageShowDuration = 0;
        PageRecord lastRecord = null;
        // Only the first record popped, which is the top, adds to the total; an empty stack yields
        // 0.
        while (!ts.isEmpty()) {
            PageRecord curRecord = ts.pop();
            // only the top record counts, measured from its start time
            if (lastRecord == null) {
                long now = SystemClock.elapsedRealtime();
                pageShowDuration = pageShowDuration + now - curRecord.startTime;
            }


            lastRecord = curRecord;
        }
        totalDuration = pageShowDuration;
        LogUtil.debug("mPageShowDuration", totalDuration + "");
        return totalDuration;
    }

    public int getPageShowDurationSeconds() {
        // For example, 1499 ms becomes 1.499 and rounds to 1, while 1500 ms rounds to 2; max keeps
        // the result from going below 0.
        return Math.max(0, Math.round(getPageShowDuration() / (float) DateUtils.SECOND_IN_MILLIS));
    }

    public static class PageRecord implements Cloneable {
        /**
         * Stamped once, when the record is constructed by onPageShow.
         */
        final long startTime = SystemClock.elapsedRealtime();
    }
}
