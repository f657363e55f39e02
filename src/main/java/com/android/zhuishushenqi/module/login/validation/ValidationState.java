/*
 * Attempt counter shared by one ValidationManager's validators. increment counts starts,
 * checkThreshold snapshots the count and sets passed, and hasNewAttempts reports whether any start
 * happened after that snapshot.
 */
package com.android.zhuishushenqi.module.login.validation;

import java.util.concurrent.atomic.AtomicInteger;

public class ValidationState {

    private AtomicInteger attempts = new AtomicInteger(0);
    private volatile int snapshot = 0;
    private volatile boolean passed = false;

    public synchronized void increment() {
        attempts.incrementAndGet();
    }

    public synchronized int getCount() {
        return attempts.get();
    }

    public synchronized void checkThreshold(int threshold) {
        snapshot = attempts.get();
        // Example: a threshold of 2 gives false at 1 attempt and true at 2, while a threshold of 1
        // passes even at 0 attempts.
        passed = snapshot >= threshold || threshold == 1;
    }

    public boolean isPassed() {
        return passed;
    }

    public synchronized boolean hasNewAttempts() {
        return snapshot < attempts.get();
    }

}
