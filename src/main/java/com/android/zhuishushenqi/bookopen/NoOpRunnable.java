/*
 * Shared Runnable whose run does nothing; NOOP is its single instance.
 */
package com.android.zhuishushenqi.bookopen;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable NOOP = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public void run() {

    }
}
