/*
 * Lazily creates one shared fixed pool of two threads and returns that same pool to every caller.
 */
package com.android.zhuishushenqi.deviceinfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    private static ExecutorService pool;

    public static ExecutorService getPool() {
        if (pool == null) {
            synchronized (ExecutorHolder.class) {
                // Checked again under the lock so that two racing first calls create only one
                // pool.
                if (pool == null) {
                    pool = Executors.newFixedThreadPool(2);
                }
            }
        }
        return pool;
    }
}
