// Stand-in for the melnonex ad-mediation core: the core's background thread.
package com.melnonex.sdk.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BDManager {

    private static final BDManager INSTANCE = new BDManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BDManager getStance() {
        return INSTANCE;
    }

    public ExecutorService getThreadPoolExecutor() {
        return executor;
    }
}
