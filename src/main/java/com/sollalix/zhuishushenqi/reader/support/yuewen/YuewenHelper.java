package com.sollalix.zhuishushenqi.reader.support.yuewen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Readiness of the "yuewen" content source for the reader. Its chapters come as plain text through
 * the app's own chapter requests, so initialising it only marks it ready; chapter loads that were
 * waiting for it run then, on the main thread.
 */
public class YuewenHelper {
    private static boolean initialized;
    private static final List<Runnable> waiting = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initYuewen(Activity activity) {
        List<Runnable> tasks;
        synchronized (waiting) {
            initialized = true;
            tasks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable task : tasks) {
            mainHandler.post(task);
        }
    }

    /**
     * Runs the task once the source is ready: at once when it already is, otherwise after
     * initialising it for this activity.
     */
    public static void runAfterYuewenInit(Activity activity, Runnable task) {
        boolean ready;
        synchronized (waiting) {
            ready = initialized;
            if (!ready) {
                waiting.add(task);
            }
        }
        if (ready) {
            mainHandler.post(task);
        } else {
            initYuewen(activity);
        }
    }
}
