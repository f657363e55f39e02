/*
 * Runs SDK background tasks, such as PostTask requests, on one worker thread that is created on
 * first use.
 */
package com.zenreren.articlesdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {
    private static ExecutorService executor;

    public static void execute(Runnable task) {
        // A single-thread executor runs tasks one at a time in the order they were submitted, so a
        // slow request delays every request queued after it.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(task);
    }
}
