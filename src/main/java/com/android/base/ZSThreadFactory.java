package com.android.base;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the app's worker threads after the job they run, numbered in creation order.
 */
public class ZSThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public ZSThreadFactory(String name) {
        this.name = name;
    }

    /** The watchdog thread of a local book scan. */
    public static ZSThreadFactory scanControl() {
        return new ZSThreadFactory("zs-scan-control");
    }

    /** Shelf work started from the book shelf. */
    public static ZSThreadFactory bookshelf() {
        return new ZSThreadFactory("zs-bookshelf");
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
