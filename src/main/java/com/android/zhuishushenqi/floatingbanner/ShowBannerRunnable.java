/*
 * Runs at the end of a collapse: clears showing, picks the next group, releases the old view, then
 * builds and expands a new banner in the same activity; dismissAndRelease leaves pendingTasks
 * untouched, so picking first is unaffected.
 */
package com.android.zhuishushenqi.floatingbanner;

import android.app.Activity;

import java.util.List;

class ShowBannerRunnable implements Runnable {
    private final FloatingBannerManager manager;
    private final Activity activity;

    ShowBannerRunnable(FloatingBannerManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.showing = false;
        List<FloatingBanner> tasks = manager.pickNextTasks();
        manager.dismissAndRelease();
        if (!cn.jzvd.Utils.isEmpty(tasks)) {
            manager.pendingTasks.removeAll(tasks);
            manager.showBanner(activity, tasks);
            manager.attachAndExpand(activity);
        }
    }
}
