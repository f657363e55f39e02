package com.android.base;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background threads: one shared pool for short jobs, and a separate pool for the local
 * book scan that each scan recreates and that shutdown() stops.
 */
public class TaskExecutor implements Executor {
    private static final int POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4));
    private static final int SCAN_POOL_SIZE = 3;

    private static final TaskExecutor instance = new TaskExecutor();
    private static final ThreadPoolExecutor executor = newPool(POOL_SIZE, "zs-task");
    private static ThreadPoolExecutor scanExecutor;

    private TaskExecutor() {
    }

    private static ThreadPoolExecutor newPool(int size, String name) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ZSThreadFactory(name));
        // Idle threads end, so the pool holds no thread while there is no work.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public static Executor getDefaultExecutor() {
        return executor;
    }

    public static Executor getBackgroundExecutor() {
        return executor;
    }

    /** Where results of background work are handled when they need no particular thread. */
    public static Executor callbackExecutor() {
        return executor;
    }

    public static synchronized ThreadPoolExecutor getScanExecutor() {
        if (scanExecutor == null || scanExecutor.isShutdown()) {
            scanExecutor = newPool(SCAN_POOL_SIZE, "zs-scan");
        }
        return scanExecutor;
    }

    /** Stops the previous scan's threads and starts the next scan on a fresh pool. */
    public static synchronized void recreateScanExecutor() {
        shutdown();
        scanExecutor = newPool(SCAN_POOL_SIZE, "zs-scan");
    }

    /** Stops the local book scan. */
    public static synchronized void shutdown() {
        if (scanExecutor != null && !scanExecutor.isShutdown()) {
            scanExecutor.shutdownNow();
        }
    }
}
