/*
 * Stateless singleton Runnable that detaches the FloatLayerManager2 instance when it runs. The
 * shared INSTANCE is created once in the static initializer.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2;

public final class FloatLayerRunner implements Runnable {
    public static final FloatLayerRunner INSTANCE;

    private FloatLayerRunner() {
    }

    @Override
    public final void run() {
        boolean hasFriendRedDot = HomeActivity.hasFriendRedDot;
        FloatLayerManager2.getInstance().detach();
    }

    static {
        INSTANCE = new FloatLayerRunner();
    }
}
